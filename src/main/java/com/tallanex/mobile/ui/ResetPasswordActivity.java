/*
 * Lets a signed-in user change the password by entering the old password, the new one and a
 * confirmation. A submit sends both passwords only in HashUtils.sign form, with baseParam built by
 * the ActionTask rather than from any typed phone number. ResetResultHandler then toasts success
 * and closes the screen, or shows the server's error text.
 */
package com.tallanex.mobile.ui;

import app.view.common.base.StringBuilderUtils;
import app.util.AppUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.request.ActionTask;
import com.tallanex.mobile.util.HashUtils;

import java.lang.ref.WeakReference;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

	private EditText oldPasswordEd;

	private EditText newPasswordEd;

	private EditText confirmPasswordEd;

	private ImageView backButton;

	private Button sureButton;

	/**
	 * Created in onCreate and bound to ResetResultHandler before any click can post through it.
	 */
	private ActionTask resetApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_reset_password);

		resetApi = new ActionTask();
		resetApi.setHandler(new ResetResultHandler(this));

		backButton = (ImageView) findViewById(R.id.title_back_img);
		sureButton = (Button) findViewById(R.id.reset_passord_sure_btn);
		oldPasswordEd = (EditText) findViewById(R.id.register_pw_ed);
		newPasswordEd = (EditText) findViewById(R.id.register_password_ed);
		confirmPasswordEd = (EditText) findViewById(R.id.register_password_again_ed);
		TextView titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText(getString(R.string.resetpassword_activity));
		backButton.setOnClickListener(ResetPasswordActivity.this);
		sureButton.setOnClickListener(ResetPasswordActivity.this);

	}

	/**
	 * Holds the activity weakly, so a reply that arrives after collection is ignored. what 101
	 * means success.
	 */
	static class ResetResultHandler extends Handler {

		private WeakReference<ResetPasswordActivity> mCReference;

		public ResetResultHandler(ResetPasswordActivity activity) {
			mCReference = new WeakReference<ResetPasswordActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ResetPasswordActivity activity = mCReference.get();
			if (activity == null) {
				return;
			}
			activity.hideLoading();
			if (msg.what == 101) {
				activity.showToast(activity.getString(R.string.resetpassword_activity_sucess));
				activity.finish();
			} else {
				activity.hideLoading();
				activity.showLoading(msg.getData().getString("ERRORMSG"), true);
			}
			super.handleMessage(msg);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_img:
			finish();
			break;
		// Any empty field gives one shared toast, then the new password must exactly equal the
		// confirmation. No length rule applies here. For example, "abc123" and "abc124" get the
		// mismatch toast, and nothing is sent.
		case R.id.reset_passord_sure_btn:
			String oldPwdString = StringBuilderUtils.textOf(oldPasswordEd);
			String newPwdString = StringBuilderUtils.textOf(newPasswordEd);
			String repwdString = StringBuilderUtils.textOf(confirmPasswordEd);
			if (TextUtils.isEmpty(oldPwdString) || TextUtils.isEmpty(newPwdString) || TextUtils.isEmpty(repwdString)) {
				AppUtils.showShortToast(ResetPasswordActivity.this, getString(R.string.resetpassword_activity_pwd_null));
			} else if (newPwdString.equals(repwdString)) {
				ByteArrayEntity entity = null;
				try {
					// The body is {"baseParam":..., "oldPassword":signed old, "newPassword":signed
					// new}, sent as UTF-8 JSON.
					JSONObject params = new JSONObject();
					params.put("baseParam", resetApi.buildBaseParam());
					params.put("oldPassword", HashUtils.sign(oldPwdString));
					params.put("newPassword", HashUtils.sign(newPwdString));
					entity = new ByteArrayEntity(params.toString().getBytes("UTF-8"));
					entity.setContentType(new BasicHeader("Content-Type", "application/json"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				resetApi.post(ApiUrls2.MODIFY_PASSWORD_URL, entity);
				showLoading(getString(R.string.submit_data_prompt), false);
			} else {
				AppUtils.showShortToast(ResetPasswordActivity.this, getString(R.string.register_activity_pwd_error));
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Page tracking is paired between onPause and onResume under the same page name.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		TalkingDataSDK.onPageEnd(ResetPasswordActivity.this, "修改密码");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		TalkingDataSDK.onPageBegin(ResetPasswordActivity.this, "修改密码");
	}
}
