/*
 * Edits the signed-in user's nickname, relation and avatar and submits them to the server.
 * onCreate fills the fields from the application-wide login model and starts a fetch of the
 * "child_relation" list, which RelationHandler stores in relationList. Tapping the relation text
 * toggles a panel of choices rebuilt from that list, or fetches the list again if it is still
 * missing. The confirm button validates both fields and posts a JSON body through AppUserRequest,
 * whose SubmitHandler closes the screen on success. The avatar flow follows the same path as
 * before: capture or gallery pick, crop, decode, save and upload, with AvatarUploadHandler
 * updating the login model and the image view.
 */
package com.tallanex.mobile.ui;

import app.view.common.base.StringBuilderUtils;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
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
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.util.AppUtils;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.model.NormalModel;
import com.tallanex.mobile.model.list.NormalListModel;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.request.AppUserRequest;
import com.tallanex.mobile.request.BaseTask;
import com.tallanex.mobile.request.DirListRequest;
import com.tallanex.mobile.request.PictureUploadRequest;
import com.tallanex.mobile.util.AppHelper;
import com.tallanex.mobile.util.DeviceUtils;


import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class UserInfoChangeActivity extends BaseActivity implements View.OnClickListener
{
	private ImageView backImg, userHeadImg, uploadHeadImg;
	private TextView titleText;
	private EditText nicknameEdit;
	private TextView relationText;
	private Button sureBtn;
	private LinearLayout relationLayout;
	private AppUserRequest userApi;
	private DirListRequest relationApi;
	/**
	 * Crop source: a file URI after a capture or the gallery URI after a pick. The 3024 branch
	 * decodes from it.
	 */
	private Uri photoUri;
	private File photoFile;
	private Bitmap bitmap;
	/**
	 * Used both as the visible title and as the analytics page name, so onResume and onPause
	 * report the same page.
	 */
	private String pageTitle = "昵称";
	/**
	 * Stays null until RelationHandler receives a non-empty list. An empty or failed response
	 * leaves it null, and the next tap on the relation text requests the list again.
	 */
	List<NormalModel> relationList;
	private PictureUploadRequest avatarUploader;

	/**
	 * Relation code sent as childRelation on submit. It starts at 1, and onCreate replaces it with
	 * the stored code when the login model has a relation.
	 */
	int relationCode = 1;

	/**
	 * Called by SubmitHandler when a submit succeeds, to end this screen.
	 */
	static void closeScreen(UserInfoChangeActivity activity) {
		activity.finish();
	}

	/**
	 * Starts the camera to write into a new time-named file under DCIM/Photo. The result returns
	 * under 3023, where photoFile is read back.
	 */
	protected void takePhoto()
	{
		try
		{
			String PATH =
					Environment.getExternalStorageDirectory() + "/DCIM/Photo";
			File dir = new File(PATH);
			if (!dir.exists())
			{
				dir.mkdirs();
			}
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat tf = new SimpleDateFormat("'IMG'_yyymmdd_HHmmss");
			String photoName = tf.format(date) + ".jpg";
			photoFile = new File(dir, photoName);
			Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			// The FileProvider authority here must match the one used again in the 3023 branch.
			i.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", photoFile));
			startActivityForResult(i, 3023);
		}
		catch (ActivityNotFoundException e)
		{
			// Reached when no installed app handles the capture intent.
			AppUtils.showLongToast(this,getString(R.string.parentinfo_has_not_photo));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cancelled or failed results return before super.onActivityResult.
		if (resultCode != RESULT_OK)
		{
			return;
		}
		switch (requestCode)
		{
			// 裁剪后设置图片
			case 3024:
				// Decodes the image at photoUri, which was set by the 3023 or 3021 branch before
				// the crop started.
				Uri uri = photoUri;
				try
				{
					bitmap = BitmapFactory
							.decodeStream(getContentResolver()
									.openInputStream(uri));
				}
				catch (FileNotFoundException e)
				{
					e.printStackTrace();
					bitmap = null;
				}
				// A null imagePath (stream not opened or not decoded) leads to the toast instead
				// of an upload.
				String imagePath = null;
				if (bitmap != null) {
					imagePath = AppHelper.saveHeadImage(bitmap);
				}
				if (!TextUtils.isEmpty(imagePath)) {
					// The loading prompt stays up until AvatarUploadHandler handles the result and
					// hides it.
					avatarUploader.uploadPicture(imagePath, 1);
					showLoading(getString(R.string.submit_data_prompt), false);

				} else {
					Toast.makeText(
							UserInfoChangeActivity.this,
							getString(R.string.parentinfo_has_not_photo),
							Toast.LENGTH_SHORT).show();
				}
				break;
			// 拍照
			case 3023:
				File avatarFile = photoFile;
				// Exceptions from scanning, building the URI or starting the crop are swallowed
				// with no message to the user.
				try
				{
					MediaScannerConnection.scanFile(this, new String[]{avatarFile.getAbsolutePath()}, new String[]{null}, null);
					// photoUri keeps a file URI for the later decode, while the crop receives a
					// FileProvider content URI for the same file.
					photoUri = Uri.fromFile(avatarFile);
					AppHelper.cropPhoto(FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", avatarFile), this);
				}
				catch (Exception e)
				{
				}
				break;
			// 相册选择
			case 3021:
				// The gallery URI is both the crop source and what the 3024 branch decodes.
				photoUri = data.getData();
				AppHelper.cropPhoto(photoUri,this);
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v)
	{
		if (v == backImg)
		{
			finish();
		}
		else if (v == relationText)
		{
			// Hides the soft keyboard first so it does not cover the relation choices.
			DeviceUtils.hideKeyboard(this, relationText.getWindowToken());
			// Toggles the panel; the rows below are rebuilt on every tap, including the tap that
			// hides them.
			if (relationLayout.getVisibility() == View.GONE)
			{
				relationLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				relationLayout.setVisibility(View.GONE);
			}
			List<NormalModel> list = relationList;
			if (list != null)
			{
				LinearLayout layout = relationLayout;
				TextView tv = relationText;
				if (list != null)
				{
					// Clears the old rows so repeated taps do not duplicate entries.
					layout.removeAllViews();
					// Each relation adds two children, a text row and a divider image, so a list
					// of 3 relations gives the layout 6 views.
					for (int i = 0; i < list.size(); i++)
					{
						TextView textView = new TextView(this);
						ImageView imageView = new ImageView(this);
						imageView.setBackgroundResource(R.drawable.bg_info_lines_img);
						textView.setText(list.get(i).name);
						textView.setGravity(Gravity.CENTER_VERTICAL);// 设置textview中的文字垂直居中
						textView.setPadding(getResources().getDimensionPixelOffset(R.dimen.tv_padding_left),
								getResources().getDimensionPixelOffset(R.dimen.space_30),
								0,
								(int) getResources().getDimensionPixelOffset(R.dimen.space_30));
						// The row's tag holds the relation code. Its click listener receives the
						// layout, the relation text view and the whole list.
						textView.setTag(list.get(i).code);
						textView.setOnClickListener(new UserInfoOptionClickListener(this, layout, 0, tv, list));
						layout.addView(textView);
						layout.addView(imageView);
					}
				}
			}
			else
			{
				// No list yet, so the panel has no rows. The list is requested again, and a later
				// tap builds the rows once RelationHandler stores it.
				relationApi.requestDirs("child_relation");
			}
		}
		else if (v == sureBtn)
		{
			// Validation runs nickname first, then relation. The first empty one shows its prompt
			// and stops the submit.
			String relation = relationText.getText().toString().trim();
			String name = StringBuilderUtils.textOf(nicknameEdit);
			if (AppUtils.isEmpty(name))
			{
				showToast(getString(R.string.userinfoinit_nickname_write_prompt));
				return;
			}
			if (AppUtils.isEmpty(relation))
			{
				showToast(getString(R.string.userinfoinit_realtion_select_prompt));
				return;
			}
			BaseTask task = userApi;
			String childRelation = StringBuilderUtils.concat(new StringBuilder(), relationCode, "");
			ByteArrayEntity entity = null;
			try
			{
				// The JSON body holds the request's base parameters plus kidName and
				// childRelation. It is encoded as UTF-8 and labelled application/json.
				JSONObject object = new JSONObject();
				object.put("baseParam", task.buildBaseParam());
				object.put("kidName", name);
				object.put("childRelation", childRelation);
				entity = new ByteArrayEntity(object.toString().getBytes("UTF-8"));
				entity.setContentType(new BasicHeader("Content-Type", "application/json"));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// The outcome arrives at SubmitHandler; no loading prompt is shown for this request.
			task.post(ApiUrls2.UPDATE_USER_INFO, entity);
		}
		else if (v == uploadHeadImg || v == userHeadImg)
		{
			// Wraps the activity in the platform light theme for the chooser dialog.
			final Context dialogContext = new ContextThemeWrapper(UserInfoChangeActivity.this, android.R.style.Theme_Light);
			String[] choiceItems = new String[2];
			choiceItems[0] = getString(R.string.parentinfo_photograph);// 拍照
			choiceItems[1] = getString(R.string.parentinfo_photo);// 相册选择
			ListAdapter adapter = new ArrayAdapter<>(dialogContext,
					android.R.layout.simple_list_item_1, choiceItems);
			AlertDialog.Builder builder = new AlertDialog.Builder(
					dialogContext);
			builder.setTitle(getString(R.string.parentinfo_select));// 选择
			// A checked index of -1 means no row starts selected. The picker listener handles the
			// two choices.
			builder.setSingleChoiceItems(adapter, -1, new UserInfoAvatarPickerListener(this));
			builder.setNegativeButton(getString(R.string.parentinfo_return),// 返回
					new UserInfoDismissListener(this));
			builder.create().show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo_change);
		// Each request gets its own handler, so a what of 101 means something different per
		// request: close the screen, store the list, or update the avatar.
		userApi = new AppUserRequest();
		userApi.setHandler(new SubmitHandler(this));
		relationApi = new DirListRequest();
		relationApi.setHandler(new RelationHandler(this));
		avatarUploader = new PictureUploadRequest();
		avatarUploader.setHandler(new AvatarUploadHandler(this));
		backImg = (ImageView) findViewById(R.id.title_back_img);
		userHeadImg = (ImageView) findViewById(R.id.user_head_img);
		uploadHeadImg = (ImageView) findViewById(R.id.upload_head_img);
		backImg.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.title_tv);
		titleText.setText(pageTitle);

		relationText = (TextView) findViewById(R.id.parentinfo_relation_tv);
		sureBtn = (Button) findViewById(R.id.parentinfo_sure_btn);
		relationLayout = (LinearLayout) findViewById(R.id.parentinfo_relation_layout);
		nicknameEdit = (EditText) findViewById(R.id.childinfo_xiaoming_ed);

		// The default relation name and relationCode 1 remain unless the login model holds a
		// childRelation, whose msg and code replace them.
		String userName = BaseApplication.getInstance().getLoginModel().appUser.kidName;
		String relationName = "爸爸";
		if (BaseApplication.getInstance().getLoginModel().appUser.childRelation != null)
		{
			relationName = BaseApplication.getInstance().getLoginModel().appUser.childRelation.msg;
			relationCode = BaseApplication.getInstance().getLoginModel().appUser.childRelation.code;
		}
		// An avatar is loaded only when the login model has a non-empty URL.
		if (AppUtils.isNotEmpty(BaseApplication.getInstance().getLoginModel().appUser.userImgUrl)) {
			DeviceUtils.displayAvatar(BaseApplication.getInstance().getLoginModel().appUser.userImgUrl, userHeadImg);
		}

		nicknameEdit.setText(userName);
		relationText.setText(relationName);
		backImg.setOnClickListener(this);
		relationText.setOnClickListener(this);
		sureBtn.setOnClickListener(this);
		userHeadImg.setOnClickListener(this);
		uploadHeadImg.setOnClickListener(this);
		// The fetch starts at creation so the list can be ready before the first tap on the
		// relation text.
		relationApi.requestDirs("child_relation");
	}

	/**
	 * Launches this screen with an explicit intent and no extras.
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, UserInfoChangeActivity.class));
	}

	/**
	 * Holds the activity weakly and drops messages once it has been collected.
	 */
	static class AvatarUploadHandler extends Handler {

		private WeakReference<UserInfoChangeActivity> activityRef;

		public AvatarUploadHandler(UserInfoChangeActivity activity) {
			this.activityRef = new WeakReference<UserInfoChangeActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			UserInfoChangeActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			activity.hideLoading();
			int what = msg.what;
			switch (what)
			{
				// On success, the bundle's "data" string is the new avatar URL. Other codes show
				// the "ERRORMSG" text through showLoading with true.
				case 101:
					// 更新头像
					Bundle bundle = msg.getData();
					activity.updateAvatar(bundle.getString("data"));
					break;
				default:
					activity.hideLoading();
					Bundle errorBundle = msg.getData();
					String errormMsg = errorBundle.getString("ERRORMSG");
					activity.showLoading(errormMsg, true);
					break;
			}
			super.handleMessage(msg);
		}

	}

	/**
	 * Receives the submit outcome: 101 closes the screen, and any other code shows the "ERRORMSG"
	 * text.
	 */
	static class SubmitHandler extends Handler {

		private WeakReference<UserInfoChangeActivity> activityRef;

		public SubmitHandler(UserInfoChangeActivity activity) {
			this.activityRef = new WeakReference<UserInfoChangeActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			UserInfoChangeActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			activity.hideLoading();
			int what = msg.what;
			switch (what)
			{
				case 101:
					closeScreen(activity);
					break;
				default:
					activity.hideLoading();
					Bundle errorBundle = msg.getData();
					String errormMsg = errorBundle.getString("ERRORMSG");
					activity.showLoading(errormMsg, true);
					break;
			}
			super.handleMessage(msg);
		}

	}
	/**
	 * Receives the relation list fetch started in onCreate or by a tap on the relation text.
	 */
	static class RelationHandler extends Handler {

		private WeakReference<UserInfoChangeActivity> activityRef;

		public RelationHandler(UserInfoChangeActivity activity) {
			this.activityRef = new WeakReference<UserInfoChangeActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			UserInfoChangeActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			activity.hideLoading();
			int what = msg.what;
			switch (what)
			{
				case 101:
					Bundle bundle = msg.getData();
					NormalListModel messageModel = (NormalListModel) bundle
							.getSerializable("data");
					// Only a non-null, non-empty list replaces relationList, so a previously
					// stored list survives an empty reply.
					if (messageModel != null) {
						List<NormalModel> models = messageModel.data;
						if (models != null && models.size() > 0)
						{
							activity.relationList = messageModel.data;
						}
					}
					break;
				default:
					activity.hideLoading();
					Bundle errorBundle = msg.getData();
					String errormMsg = errorBundle.getString("ERRORMSG");
					activity.showLoading(errormMsg, true);
					break;
			}
			super.handleMessage(msg);
		}

	}

	/**
	 * Writes the URL into the shared login model and reloads the head image. An empty URL is
	 * ignored. This screen has no blurred view to refresh.
	 */
	public void updateAvatar(String avatarUrl) {
		if (AppUtils.isNotEmpty(avatarUrl)) {
			BaseApplication.getInstance().getLoginModel().appUser.userImgUrl = avatarUrl;
			DeviceUtils.displayAvatar(avatarUrl, userHeadImg);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page under the same name that onResume began it with.
		TalkingDataSDK.onPageEnd(this, pageTitle);

	}

	@Override
	protected void onResume() {
		super.onResume();
		TalkingDataSDK.onPageBegin(this, pageTitle);

	}

}
