/*
 * Shows the user's avatar and nickname. It also lets them change the avatar, open the family,
 * address and nickname screens, or bind a WeChat account. Three request objects report back
 * through their own weak-reference Handler: PictureUploadRequest for the avatar upload,
 * ThirdAcListHandler for the linked third-party accounts and VerifyCodeTask for the WeChat bind.
 * In onActivityResult, a camera capture (3023) or a gallery pick (3021) is passed to
 * AppHelper.cropPhoto, and a 3024 result decodes photoUri, saves the image and uploads it. An
 * EventBus message carries the WeChat code into onEventMainThread, and wechatBound with
 * refreshWechatStatus keeps the bind label current.
 */
package com.tallanex.mobile.ui;

import app.view.common.base.StringBuilderUtils;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.EventMessage;
import com.tallanex.mobile.model.ThridAcountModel;
import com.tallanex.mobile.model.list.ThridAcListModel;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.request.PictureUploadRequest;
import com.tallanex.mobile.request.ThirdAcListHandler;
import com.tallanex.mobile.request.VerifyCodeTask;
import com.tallanex.mobile.ui.address.ComAddressActivity;
import com.tallanex.mobile.util.AppHelper;
import com.tallanex.mobile.util.DeviceUtils;

import app.util.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyInfoV3Activity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.title_tv)
	TextView titleTv;

	private Unbinder unbinder;

	@BindView(R.id.my_info_head_iv)
	ImageView headIv;
	@BindView(R.id.my_info_nickName_tv)
	TextView nickNameTv;

	/**
	 * Set by takePhoto before the camera starts, and read back when the 3023 result arrives.
	 */
	private File photoFile;

	/** 拍摄的照片 */
	private Uri photoUri;

	/** 保存头像位图 */
	private Bitmap photoBitmap;

	/**
	 * All three presenters are created in onCreate, each with its own handler; their results
	 * arrive on those handlers, not as return values.
	 */
	private PictureUploadRequest avatarPresenter;

	private ThirdAcListHandler infoPresenter;

	private VerifyCodeTask wechatPresenter;

	private IWXAPI wxApi;

	@BindView(R.id.my_info_bind_wechat_tv)
	TextView bindWechatTv;

	private String pageName = "个人信息";

	/**
	 * Set to true when the account list has an entry of type 1 or a bind succeeds; no code in this
	 * class sets it back to false. While it is true, tapping the WeChat row does nothing.
	 */
	private boolean wechatBound = false;

	/**
	 * 点击回调
	 * 
	 * @param v
	 */
	@OnClick({ R.id.my_info_head_iv, R.id.title_back_img, R.id.my_info_family_rl, R.id.my_info_address_rl, R.id.my_info_wechat_rl, R.id.my_info_nickName_rl })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.my_info_family_rl:
				SpareContactActivity.start(this);
				break;
			case R.id.my_info_head_iv:
				// The chooser is built on a light-themed context, and -1 leaves no item
				// pre-checked; the item and cancel listeners both receive this activity.
				final Context dialogContext = new ContextThemeWrapper(this, android.R.style.Theme_Light);
				String btnCancelString = getString(R.string.parentinfo_return);
				String[] modeStrings = new String[] { getString(R.string.parentinfo_photograph), getString(R.string.parentinfo_photo) };

				ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(dialogContext, android.R.layout.simple_list_item_1, modeStrings);
				AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
				builder.setTitle(getString(R.string.parentinfo_select));
				builder.setSingleChoiceItems(modeAdapter, -1, new AvatarSourceListener(this));
				builder.setNegativeButton(btnCancelString, new DismissDialogListener(this));

				AlertDialog modeDialog = builder.create();
				modeDialog.show();
				break;
			case R.id.title_back_img:
				this.finish();
				break;
			case R.id.my_info_address_rl:
				ComAddressActivity.start(this);
				break;
			case R.id.my_info_nickName_rl:
				UserInfoChangeActivity.start(this);
				break;
			case R.id.my_info_wechat_rl:
				// The auth request is sent only while unbound; if the WeChat app is missing, a
				// toast is shown instead.
				if (!wechatBound) {
					if (!wxApi.isWXAppInstalled()) {
						AppUtils.showShortToast(this, getString(R.string.we_chat_login_not_install));
						return;
					}

					SendAuth.Req req = new SendAuth.Req();
					// In this class, the code handed to VerifyCodeTask comes later from an
					// EventMessage of type 1 in onEventMainThread, not from this call.
					req.scope = "snsapi_userinfo";
					req.state = "wechat";
					wxApi.sendReq(req);
				}
				break;
		}
	}

	/**
	 * 拍照 */
	protected void takePhoto() {
		try {
			// Launch camera to take photo
			File photoDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Photo");
			if (!photoDir.exists()) {
				photoDir.mkdirs();
			}
			SimpleDateFormat sdf = new SimpleDateFormat("'IMG'_yyymmdd_HHmmss");
			long curTime = System.currentTimeMillis();
			Date datenow = new Date(curTime);
			String filename = sdf.format(datenow).toString() + ".jpg";

			photoFile = new File(photoDir, filename);
			final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			// The camera receives a content URI from the app's FileProvider, whose authority is
			// the package name plus ".FileProvider", and writes the full image into photoFile.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", photoFile));

			// onActivityResult matches 3023 to read photoFile back.
			startActivityForResult(intent, 3023);
		} catch (ActivityNotFoundException e) {
			// Reached when no app can handle the capture intent.
			AppUtils.showLongToast(MyInfoV3Activity.this, getString(R.string.parentinfo_has_not_photo));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 对相册和照相类型的数据处理
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
			case 3023:
				File photoTmp = photoFile;
				try {
					// 把图片加入图库
					MediaScannerConnection.scanFile(MyInfoV3Activity.this, new String[] { photoTmp.getAbsolutePath() }, new String[] { null }, null);
					// photoUri keeps the plain file URI for the 3024 step, while cropPhoto is
					// given a FileProvider content URI for the same file.
					Uri uri = Uri.fromFile(photoTmp);
					photoUri = uri;
					AppHelper.cropPhoto(FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", photoTmp), this);
				} catch (Exception e) {

				}
				break;
			// 从相册取图片
			case 3021:
				Uri mUri = data.getData();
				// For a gallery pick, the returned URI is both stored for the 3024 step and passed
				// to cropPhoto.
				photoUri = mUri;
				AppHelper.cropPhoto(mUri, this);
				break;
			case 3024:
				// Decodes whatever photoUri was last set to by the 3023 or 3021 branch. If the
				// stream cannot be opened, the bitmap is null, path stays empty and the no-photo
				// toast is shown instead of an upload.
				Uri zoomUri = photoUri;
				try {
					photoBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(zoomUri));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					photoBitmap = null;
				}
				String path = "";
				if (photoBitmap != null) {
					path = AppHelper.saveHeadImage(photoBitmap);
				}
				if (!TextUtils.isEmpty(path)) {
					// The saved file is uploaded with type 1, and the loading prompt stays until
					// AvatarUploadHandler hides it.
					avatarPresenter.uploadPicture(path, 1);
					showLoading(getString(R.string.submit_data_prompt), false);
				} else {
					Toast.makeText(MyInfoV3Activity.this, getString(R.string.parentinfo_has_not_photo), Toast.LENGTH_SHORT).show();
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info_v3);
		unbinder = ButterKnife.bind(this);

		// The check keeps this instance from subscribing twice; onDestroy unregisters it behind
		// the same check.
		if (!EventBusHelper.getInstance().isRegistered(this)) {
			EventBusHelper.getInstance().registerIfAbsent(this);
		}

		titleTv.setText(pageName);
		avatarPresenter = new PictureUploadRequest();
		avatarPresenter.setHandler(new AvatarUploadHandler<MyInfoV3Activity>(this));

		infoPresenter = new ThirdAcListHandler();
		infoPresenter.setHandler(new ThirdAccountHandler<MyInfoV3Activity>(this));

		wechatPresenter = new VerifyCodeTask();
		wechatPresenter.setHandler(new WechatBindHandler<MyInfoV3Activity>(this));
		// The same app id string is used both to create the API object and to register the app.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	@Override
	protected void onResume() {
		super.onResume();
		TalkingDataSDK.onPageBegin(this, pageName);
		// 请求第三方账号列表，body 为 {"baseParam": ...}
		ByteArrayEntity entity = null;
		try {
			JSONObject object = new JSONObject();
			object.put("baseParam", infoPresenter.buildBaseParam());
			entity = new ByteArrayEntity(object.toString().getBytes("UTF-8"));
			entity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		infoPresenter.post(ApiUrls2.THIRD_ACCOUNT_LIST, entity);
		// Avatar and name come from the cached login model, which AvatarUploadHandler updates
		// after an upload. With no appUser nothing is set, and an empty kidName leaves the label
		// as it was. For example, kidName "A" with relation msg "B" shows "AB", and a null
		// childRelation adds nothing.
		if (BaseApplication.getInstance().getLoginModel().appUser != null) {
			DeviceUtils.displayAvatar(BaseApplication.getInstance().getLoginModel().appUser.userImgUrl, headIv);
			String kidName = BaseApplication.getInstance().getLoginModel().appUser.kidName;
			String title = BaseApplication.getInstance().getLoginModel().appUser.childRelation != null ? BaseApplication.getInstance().getLoginModel().appUser.childRelation.msg : "";
			if (AppUtils.isNotEmpty(kidName)) {
				nickNameTv.setText(kidName + title);
			}
		}
	}

	/**
	 * Opens this screen from the given context, with no extras.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, MyInfoV3Activity.class);
		context.startActivity(intent);
	}

	/**
	 * Declared for any BaseActivity, but the success branch casts to MyInfoV3Activity, so it is
	 * only attached to this activity.
	 */
	static class AvatarUploadHandler<T extends BaseActivity> extends Handler {

		private WeakReference<T> activityRef;

		public AvatarUploadHandler(T ac) {
			activityRef = new WeakReference<T>(ac);
		}

		@Override
		public void handleMessage(Message msg) {
			BaseActivity ac = activityRef.get();
			if (ac == null) {
				return;
			}

			ac.hideLoading();
			// On 101, "data" holds the new image URL, and an empty URL changes nothing; other
			// codes show the ERRORMSG text through showErrorMessage.
			if (msg.what == 101) {
				MyInfoV3Activity act = (MyInfoV3Activity) ac;
				String imgUrl = msg.getData().getString("data");
				if (AppUtils.isNotEmpty(imgUrl)) {
					// The cached user info is updated so later screens show the new avatar, when
					// appUser is present.
					if (BaseApplication.getInstance().getLoginModel().appUser != null) {
						BaseApplication.getInstance().getLoginModel().appUser.userImgUrl = imgUrl;
					}
					DeviceUtils.displayAvatar(imgUrl, act.headIv);
				}
			} else {
				StringBuilderUtils.showErrorMessage(ac, msg, "ERRORMSG", true);
			}

			super.handleMessage(msg);
		}
	}

	static class ThirdAccountHandler<T extends BaseActivity> extends Handler {

		private WeakReference<T> activityRef;

		public ThirdAccountHandler(T ac) {
			activityRef = new WeakReference<T>(ac);
		}

		@Override
		public void handleMessage(Message msg) {
			BaseActivity ac = activityRef.get();
			if (ac == null) {
				return;
			}

			ac.hideLoading();
			if (msg.what == 101) {
				// The first account of type 1 sets wechatBound and stops the loop. A null model
				// leaves the flag unchanged, but the label is refreshed either way.
				ThridAcListModel infoModel = (ThridAcListModel) msg.getData().get("data");
				if (infoModel != null) {
					for (ThridAcountModel accountModel : infoModel.thirdAcVoList) {
						if (accountModel.type == 1) {
							((MyInfoV3Activity) ac).wechatBound = true;
							break;
						}
					}
				}
				((MyInfoV3Activity) ac).refreshWechatStatus();
			} else {
				StringBuilderUtils.showErrorMessage(ac, msg, "ERRORMSG", true);
			}

			super.handleMessage(msg);
		}
	}

	public void refreshWechatStatus() {
		// bindWechatTv is null after onDestroy unbinds the views, so a reply that arrives late
		// leaves the label alone.
		if (bindWechatTv != null) {
			bindWechatTv.setText(wechatBound ? "已绑定" : "未绑定");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// EventBus is unregistered first, then the ButterKnife bindings are cleared; unbind throws
		// if it is called a second time.
		if (EventBusHelper.getInstance().isRegistered(this)) {
			EventBusHelper.getInstance().unregister(this);
		}

		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventMessage message) {
		// Only type 1 messages are handled: a non-zero errCode shows errMsg, zero sends the code
		// to VerifyCodeTask, and other types are ignored.
		if (message != null && message.type.intValue() == 1) {
			if (message.errCode.intValue() != 0) {
				AppUtils.showShortToast(this, message.errMsg);
			} else {
				wechatPresenter.requestVerifyCode(message.code);
			}
		}
	}

	static class WechatBindHandler<T extends BaseActivity> extends Handler {

		protected WeakReference<T> activityRef;

		public WechatBindHandler(T ac) {
			activityRef = new WeakReference<T>(ac);
		}

		@Override
		public void handleMessage(Message msg) {
			BaseActivity ac = activityRef.get();
			if (ac == null) {
				return;
			}
			ac.hideLoading();
			// A successful bind marks the account bound and updates the label without refetching
			// the account list.
			if (msg.what == 101) {
				MyInfoV3Activity activity = (MyInfoV3Activity) ac;
				activity.wechatBound = true;
				activity.refreshWechatStatus();
			} else {
				StringBuilderUtils.showErrorMessage(ac, msg, "ERRORMSG", true);
			}
			super.handleMessage(msg);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		TalkingDataSDK.onPageEnd(this, pageName);
	}

	/**
	 * Callback received when a permissions request has been completed. 为6.0之后新加入的方法，用于检测权限
	 */
	@Override
	@TargetApi(23)
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// 102 is the only request code acted on. When the first permission is granted the camera
		// starts, and an empty result array, as on a cancelled request, does nothing.
		switch (requestCode) {
			case 102:
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					takePhoto();
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

}
