/*
 * Runs one screen for two flows, chosen by the intent's "type" extra: new-account sign-up and
 * password recovery by SMS code. The user enters a phone number and requests a code, which starts
 * a countdown on the send button. The user then submits the phone, the code and a password of 6 to
 * 12 characters, and the request carries only the HashUtils.sign form of the password. Each
 * request reports back through its own static Handler, where what 101 means success and any other
 * value shows the bundle's "ERRORMSG" text.
 */
package com.tallanex.mobile.ui;

import app.view.common.base.StringBuilderUtils;
import app.util.AppUtils;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.dialog.ProtocolDialog;
import com.tallanex.mobile.model.InfoModel;
import com.tallanex.mobile.request.ImTokenRequest;
import com.tallanex.mobile.request.ResultOnlyRequestC;
import com.tallanex.mobile.request.TokenLoginRequest;
import com.tallanex.mobile.request.VerifyCodeRequest;
import com.tallanex.mobile.util.DeviceUtils;
import com.tallanex.mobile.util.HashUtils;

import io.rong.imkit.RongIM;

import java.lang.ref.WeakReference;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private EditText phoneEd, codeEd, passwordEd;
	private ImageView backButton;
	private ImageView passwordToggleView;
	private TextView sendCodeView;
	private TextView titleView;
	private Button sureButton;
	private String phone;
	private String code;
	private String password;
	private VerifyCodeRequest smsCodeApi;
	private TokenLoginRequest registerApi;
	private ImTokenRequest loginApi;
	private ResultOnlyRequestC submitApi;
	/**
	 * Read from the intent in onCreate, with 1 as the default. It is also sent with the code
	 * request, and only the value 2 sends the submit to the recovery endpoint.
	 */
	public int type = 0; // 1：新用户注册；2：找回密码
	private boolean passwordVisible = false;
	/**
	 * Seconds left on the send-code button, where 60 means idle. The code-request failure path
	 * sets it to 0 to end a running countdown.
	 */
	private int countdown = 60;
	/**
	 * Each message ticks the countdown once and reschedules itself a second later. Starting from
	 * 60, the first tick shows "59s" and the last shows "1s". The tick that finds 1 resets the
	 * value to 60 and re-enables the button. Because that else branch restores the label, a
	 * countdown forced to 0 ends on its next tick.
	 */
	@SuppressLint("HandlerLeak")
	Handler countdownHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (countdown > 1) {
				countdown--;
				sendCodeView.setEnabled(false);
				sendCodeView.setText(countdown + "s");
				sendCodeView.setTextColor(0xFFF15A5A);
				countdownHandler.sendEmptyMessageDelayed(0, 1000);
			} else {
				countdown = 60;
				sendCodeView.setEnabled(true);
				sendCodeView.setText(getString(R.string.sendcode));
				sendCodeView.setTextColor(0xFFF15A5A);
			}
		}
	};

	/**
	 * Creates the four request objects and binds each to its handler before any click can fire a
	 * request. In type 1 the protocol dialog appears at once: cancelling finishes the activity,
	 * and confirming leaves the form open. Otherwise the phone field is focused and the keyboard
	 * is toggled after 500 ms.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		type = getIntent().getIntExtra("type", 1);
		smsCodeApi = new VerifyCodeRequest();
		registerApi = new TokenLoginRequest();
		loginApi = new ImTokenRequest();
		submitApi = new ResultOnlyRequestC();
		backButton = (ImageView) findViewById(R.id.title_back_img);
		titleView = (TextView) findViewById(R.id.title_tv);
		phoneEd = (EditText) findViewById(R.id.register_account_ed);
		sendCodeView = (TextView) findViewById(R.id.register_sendcode_tv);
		codeEd = (EditText) findViewById(R.id.register_code_ed);
		sureButton = (Button) findViewById(R.id.register_sure_btn);
		passwordEd = (EditText) findViewById(R.id.password_ed);
		passwordToggleView = (ImageView) findViewById(R.id.password_type_iv);
		if (type == 2) {
			passwordEd.setHint(getString(R.string.input_new_password));
		}
		// Each handler holds this activity only weakly, so a reply that arrives after the activity
		// has been collected is dropped.
		smsCodeApi.setHandler(new SendCodeHandler(this));
		registerApi.setHandler(new RegisterResultHandler(this));
		submitApi.setHandler(new RegisterFinishHandler(this));
		loginApi.setHandler(new RongConnectHandler(this));

		backButton.setOnClickListener(RegisterActivity.this);
		sendCodeView.setOnClickListener(RegisterActivity.this);
		sureButton.setOnClickListener(RegisterActivity.this);
		passwordToggleView.setOnClickListener(RegisterActivity.this);
		if (type == 1) {
			ProtocolDialog protocolDialog = new ProtocolDialog(RegisterActivity.this, new ProtocolDialog.ProtocolDialogListener() {

				@Override
				public void onConfirm() {
				}

				@Override
				public void cancel() {
					finish();
				}
			});
			protocolDialog.show();
			titleView.setText("注册");
			sureButton.setText("注册");
		} else {
			sureButton.setText("确定");
			titleView.setText("找回密码");
			phoneEd.setFocusable(true);
			phoneEd.setFocusableInTouchMode(true);
			phoneEd.requestFocus();
			phoneEd.postDelayed(new Runnable() {
				@Override
				public void run() {
					toggleKeyboard(RegisterActivity.this);
				}
			}, 500);
		}
	}

	/**
	 * toggleSoftInput flips the keyboard's current state, so calling it while the keyboard is
	 * already up hides it.
	 */
	private static void toggleKeyboard(RegisterActivity ac) {
		InputMethodManager imm = (InputMethodManager) ac.getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private boolean isEmpty(EditText editText) {
		String content = StringBuilderUtils.textOf(editText);
		if (content == null || content.length() <= 0) {
			return true;
		}
		return false;
	}

	/**
	 * Clears phone first, so a failed check never leaves an earlier number behind. It stores the
	 * text and returns true only when DeviceUtils.isValidPhone accepts it; otherwise it shows the
	 * empty or invalid toast and refocuses the field.
	 */
	private boolean checkPhone() {
		phone = null;
		int stringId;
		if (isEmpty(phoneEd)) {
			stringId = R.string.loginactivity_phone_null;
		} else {
			String phoneString = StringBuilderUtils.textOf(phoneEd);
			if (DeviceUtils.isValidPhone(phoneString)) {
				phone = phoneString;
				return true;
			}
			stringId = R.string.loginactivity_phone_error;
		}
		showToast(getString(stringId));
		phoneEd.requestFocus();
		return false;
	}

	/**
	 * On failure it sets countdown to 0, so the next tick re-enables the send button and the user
	 * can ask again at once.
	 */
	static class SendCodeHandler extends Handler {

		private WeakReference<RegisterActivity> mCReference;

		public SendCodeHandler(RegisterActivity activity) {
			mCReference = new WeakReference<RegisterActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			RegisterActivity activity = mCReference.get();
			if (activity == null) {
				return;
			}
			activity.hideLoading();
			if (msg.what == 101) {
				activity.showToast(activity.getString(R.string.register_activity_code_sended));
			} else {
				activity.countdown = 0;
				activity.hideLoading();
				activity.showLoading(msg.getData().getString("ERRORMSG"), true);
			}
			super.handleMessage(msg);
		}

	}

	/**
	 * On success it saves the credentials locally, opens UserInfoInitActivity and finishes, so
	 * this form is not left on the back stack.
	 */
	static class RegisterResultHandler extends Handler {

		private WeakReference<RegisterActivity> mCReference;

		public RegisterResultHandler(RegisterActivity activity) {
			mCReference = new WeakReference<RegisterActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			RegisterActivity mActivity = mCReference.get();
			if (mActivity == null) {
				return;
			}
			mActivity.hideLoading();
			if (msg.what == 101) {
				saveUserAndLogin(mActivity);
				mActivity.startActivity(new Intent(mActivity, UserInfoInitActivity.class));
				mActivity.finish();
			} else {
				mActivity.hideLoading();
				mActivity.showLoading(msg.getData().getString("ERRORMSG"), true);
			}
			super.handleMessage(msg);
		}

	}

	/**
	 * Stores only the phone and the signed password, both taken from the fields that the last
	 * submit set.
	 */
	private static void saveUserAndLogin(RegisterActivity mActivity) {
		InfoModel infoModel = new InfoModel();
		infoModel.mobile = mActivity.phone;
		infoModel.password = HashUtils.sign(mActivity.password);
		BaseApplication.getInstance().getUserConfig().saveInfo(mActivity, infoModel);
	}

	/**
	 * The send-code branch shows loading and starts the countdown at once, without waiting for the
	 * reply. countdown is reset to 60 first, so the first tick shows "59s".
	 */
	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == sendCodeView) {
			if (!checkPhone()) {
				return;
			}
			smsCodeApi.requestVerifyCode(phone, type);
			showLoading(getString(R.string.register_activity_load_code), false);
			countdown = 60;
			countdownHandler.sendEmptyMessage(0);
		} else if (v == sureButton) {
			// Checks run in this order: phone, code, password. Each failure stops the submit with
			// its own toast.
			if (checkPhone()) {
				boolean codeCheckResult = true;
				code = StringBuilderUtils.textOf(codeEd);
				if (AppUtils.isEmpty(code)) {
					showToast(getString(R.string.register_activity_no_code));
					codeEd.requestFocus();
					codeCheckResult = false;
				}
				if (!codeCheckResult) { // 验证码检查失败返回
					return;
				}
				password = null;
				boolean passwordCheckResult = false;
				String pwdString = StringBuilderUtils.textOf(passwordEd);
				if (isEmpty(passwordEd)) {
					showToast(getString(R.string.loginactivity_password_null));
				} else if (pwdString.length() < 6) {
					showToast(getString(R.string.register_activity_pwd_leng_min));
					passwordEd.requestFocus();
				} else if (pwdString.length() > 12) {
					showToast(getString(R.string.register_activity_pwd_leng_max));
					passwordEd.requestFocus();
				} else {
					passwordCheckResult = true;
					password = pwdString;
				}
				if (passwordCheckResult) {
					if (type != 2) {
						// 注册：appopType 以字符串提交
						String signedPassword = HashUtils.sign(password);
						// The body is
						// {"baseParam":{"phoneNum":phone},"password":signed,"checkNum":code,"appopType":"1"},
						// sent as UTF-8 with a JSON content type. Only the signed password is
						// sent.
						ByteArrayEntity entity = null;
						try {
							JSONObject params = new JSONObject();
							JSONObject baseParam = new JSONObject();
							baseParam.put("phoneNum", phone);
							params.put("baseParam", baseParam);
							params.put("password", signedPassword);
							params.put("checkNum", code);
							params.put("appopType", "1");
							entity = new ByteArrayEntity(params.toString().getBytes("UTF-8"));
							entity.setContentType(new BasicHeader("Content-Type", "application/json"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						registerApi.post(ApiUrls2.REGISTER_URL, entity);
						showLoading(getString(R.string.register_activity_register), false);
					} else {
						// 找回密码：appopType 以数字提交
						String signedPassword = HashUtils.sign(password);
						ByteArrayEntity entity = null;
						try {
							JSONObject params = new JSONObject();
							JSONObject baseParam = new JSONObject();
							baseParam.put("phoneNum", phone);
							params.put("baseParam", baseParam);
							params.put("password", signedPassword);
							params.put("checkNum", code);
							params.put("appopType", 1);
							entity = new ByteArrayEntity(params.toString().getBytes("UTF-8"));
							entity.setContentType(new BasicHeader("Content-Type", "application/json"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Same body shape as sign-up, but the reply goes to RegisterFinishHandler.
						submitApi.post(ApiUrls2.FIND_PASSWORD_URL, entity);
						showLoading(getString(R.string.submit_data_prompt), false);
					}
				}
			}
		} else if (v == passwordToggleView) {
			// passwordVisible holds the state before this click and is flipped after the view
			// changes. The selection then puts the cursor after the last character.
			if (!passwordVisible) {
				passwordToggleView.setImageResource(R.drawable.register_password_type_selected_img);
				passwordEd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				passwordToggleView.setImageResource(R.drawable.register_password_type_normal__img);
				passwordEd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			passwordEd.setSelection(passwordEd.getText().length());
			passwordVisible = !passwordVisible;
		}
	}

	/**
	 * Paired with onResume, under the same page name in both modes.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		TalkingDataSDK.onPageEnd(RegisterActivity.this, "注册");

	}

	@Override
	protected void onResume() {
		super.onResume();
		TalkingDataSDK.onPageBegin(RegisterActivity.this, "注册");

	}

	/**
	 * On success it reads the IM token from the user config and shows a connecting prompt. It
	 * calls RongIM.connect only when the current process name equals the package name.
	 */
	static class RongConnectHandler extends Handler {
		private WeakReference<RegisterActivity> reference;

		public RongConnectHandler(RegisterActivity activity) {
			reference = new WeakReference<RegisterActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			RegisterActivity activity = reference.get();
			if (activity == null) {
				return;
			}
			activity.hideLoading();
			if (msg.what == 101) {
				String token = BaseApplication.getInstance().getUserConfig().getRyToken();
				activity.showLoading(activity.getString(R.string.loginactivity_connect_service), false);
				BaseApplication.getInstance();
				if (activity.getApplicationInfo().packageName.equals(BaseApplication.getCurProcessName(activity.getApplicationContext()))) {
					/**
					 * 建立与 IMKit 服务器的连接
					 */
					RongIM.connect(token, new RegisterConnectCallback(activity));
				}
			} else { // app自己登录失败走这
				activity.hideLoading();
				activity.showLoading(msg.getData().getString("ERRORMSG"), true);
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * A successful recovery only finishes the activity, returning to the screen that opened it.
	 */
	static class RegisterFinishHandler extends Handler {

		private WeakReference<RegisterActivity> mCReference;

		public RegisterFinishHandler(RegisterActivity activity) {
			mCReference = new WeakReference<RegisterActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			RegisterActivity mActivity = mCReference.get();
			if (mActivity == null) {
				return;
			}
			mActivity.hideLoading();
			if (msg.what == 101) {
				mActivity.finish();
			} else {
				mActivity.hideLoading();
				mActivity.showLoading(msg.getData().getString("ERRORMSG"), true);
			}
			super.handleMessage(msg);
		}

	}

}
