/*
 * Lets the user replace their avatar by taking a photo or picking one from the gallery, then
 * cropping and uploading it. A click on the avatar or the upload button opens a two-item chooser.
 * Each path ends in onActivityResult: a capture (3023) or gallery pick (3021) hands the image to
 * AppHelper.cropPhoto, and the crop result (3024) is decoded, saved and sent through the
 * PictureUploadRequest. The photoFile and photoUri fields carry the image between these callbacks,
 * so each step relies on the step before it having set them. AvatarHandler receives the upload
 * outcome and either refreshes both avatar views or shows the error text.
 */
package com.tallanex.mobile.ui;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import app.util.AppUtils;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.request.PictureUploadRequest;
import com.tallanex.mobile.util.AppHelper;
import com.tallanex.mobile.util.DeviceUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 上传头像
 *
 */
public class UploadAvatarActivity extends BaseActivity implements View.OnClickListener
{
    private ImageView backImg, headImg, headBlurImg;
    private Button uploadBtn;
    /**
     * Source image for the crop step. It holds a file URI after a camera capture, or the gallery's
     * URI after a pick. The 3024 branch decodes from it, so it must be set before the crop result
     * arrives.
     */
    private Uri photoUri;
    /**
     * Target file for the camera app, kept in a field because the 3023 branch reads it back once
     * the capture returns.
     */
    private File photoFile;
    private Bitmap bitmap;
    /**
     * Created in onCreate with AvatarHandler attached, so upload results are delivered to this
     * activity's handler.
     */
    PictureUploadRequest avatarUploader;

    /**
     * Starts the camera app to write a full-size photo into a new file under DCIM/Photo on
     * external storage; the result comes back to onActivityResult under request code 3023.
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
                // mkdirs also creates any missing parent directories.
                dir.mkdirs();
            }
            Date date = new Date(System.currentTimeMillis());
            // The file name is built from the current time, so each capture normally gets a new
            // file instead of overwriting the previous one.
            SimpleDateFormat tf = new SimpleDateFormat("'IMG'_yyymmdd_HHmmss");
            String photoName = tf.format(date) + ".jpg";
            photoFile = new File(dir, photoName);
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            // The camera app receives a FileProvider content URI for photoFile rather than a raw
            // path. The authority, the package name plus ".FileProvider", is repeated in the 3023
            // branch, so both places must name the same provider.
            i.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", photoFile));
            startActivityForResult(i, 3023);
        }
        catch (ActivityNotFoundException e)
        {
            // Reached when no installed app handles the image-capture intent.
            AppUtils.showLongToast(this,getString(R.string.parentinfo_has_not_photo));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled or failed results return here without reaching super.onActivityResult.
        if (resultCode != RESULT_OK)
        {
            return;
        }
        switch (requestCode)
        {
            // 裁剪后设置图片
            case 3024:
                // Decodes the image at photoUri, which the 3023 or 3021 branch set before the crop
                // was started.
                Uri uri = photoUri;
                try
                {
                    bitmap = BitmapFactory.decodeStream(getContentResolver()
							.openInputStream(uri));
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                    bitmap = null;
                }
                // imagePath stays null when the stream could not be opened or decoded, so both
                // cases end in the toast below.
                String imagePath = null;
                if (bitmap != null) {
                    imagePath = AppHelper.saveHeadImage(bitmap);
                }
                if (!TextUtils.isEmpty(imagePath)) {
					// The second argument 1 is passed to the uploader as is. The loading prompt
					// shown next stays up until AvatarHandler receives a result message and hides
					// it.
					avatarUploader.uploadPicture(imagePath, 1);
					showLoading(getString(R.string.submit_data_prompt), false);

				} else {
                    Toast.makeText(
                            UploadAvatarActivity.this,
                            getString(R.string.parentinfo_has_not_photo),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            // 拍照
            case 3023:
                File avatarFile = photoFile;
                // Any exception from scanning, building the URI or starting the crop is swallowed,
                // leaving the user on this screen with no message.
                try
                {
                    // Registers the new file with the media scanner so it shows up in the gallery;
                    // a null MIME type lets the scanner infer it from the file extension.
                    MediaScannerConnection.scanFile(this, new String[]{avatarFile.getAbsolutePath()}, new String[]{null}, null);
                    // photoUri keeps a plain file URI for reading in the 3024 branch, while the
                    // crop itself receives a FileProvider content URI for the same file.
                    photoUri = Uri.fromFile(avatarFile);
                    AppHelper.cropPhoto(FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", avatarFile), this);
                }
                catch (Exception e)
                {
                }
                break;
            // 相册选择
            case 3021:
                // The picked image's URI becomes the crop source, and it is also what the 3024
                // branch later decodes.
                photoUri = data.getData();
                AppHelper.cropPhoto(photoUri, this);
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
        else if (v == headImg || v == uploadBtn)
        {
            // Wraps the activity in the platform light theme so the chooser dialog and its list
            // rows take that style.
            final Context dialogContext = new ContextThemeWrapper(UploadAvatarActivity.this, android.R.style.Theme_Light);
            String[] choiceItems = new String[2];
            choiceItems[0] = getString(R.string.parentinfo_photograph);// 拍照
            choiceItems[1] = getString(R.string.parentinfo_photo);// 相册选择
            ListAdapter adapter = new ArrayAdapter<String>(dialogContext,
                    android.R.layout.simple_list_item_1, choiceItems);
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    dialogContext);
            builder.setTitle(getString(R.string.parentinfo_select));// 选择
            // A checked index of -1 means no row starts selected. The picker listener decides what
            // each of the two rows does.
            builder.setSingleChoiceItems(adapter, -1, new UploadAvatarPickerListener(this));
            builder.setNegativeButton(getString(R.string.parentinfo_return),// 返回
                    new UploadAvatarDismissListener(this));
            builder.create().show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_avatar);
        // The uploader and its handler must exist before any crop result can arrive, because the
        // 3024 branch calls the uploader directly.
        avatarUploader = new PictureUploadRequest();
        avatarUploader.setHandler(new AvatarHandler(this));

        backImg = (ImageView) findViewById(R.id.title_back_img);
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText(getString(R.string.upload_avatar));

        headImg = (ImageView) findViewById(R.id.parentinfo_head_img);
        headBlurImg = (ImageView) findViewById(R.id.parentinfo_head_blur_img);
        uploadBtn = (Button) findViewById(R.id.parent_upload_head_btn);

		// Reads the current avatar URL from the application-wide login model. The background view
		// gets the same URL with a blur query appended.
		String userImgUrl = BaseApplication.getInstance().getLoginModel().appUser.userImgUrl;
		DeviceUtils.displayAvatar(userImgUrl, headImg);
		DeviceUtils.displayAvatar(userImgUrl + "?imageMogr2/blur/10x10", headBlurImg);

		backImg.setOnClickListener(this);
		headImg.setOnClickListener(this);
		uploadBtn.setOnClickListener(this);
	}

    /**
     * shouldShowRequestPermissionRationale on Activity exists only from API 23, hence the target
     * annotation.
     */
    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode,
                                              @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // An interrupted request returns empty arrays; nothing was granted or denied.
        if ((requestCode == 102 || requestCode == 101) && grantResults.length == 0)
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // 拍照权限
        if (requestCode == 102)
        {
            // When two permissions were requested under 102, both results must be granted. If
            // either is denied, the camera-denied dialog is shown without checking the rationale.
            if (permissions.length == 2)
            {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED)
                {
                    takePhoto();
                }
                else
                {
                    new AlertDialog.Builder(UploadAvatarActivity.this).setMessage(getString(R.string.permission_prompt_deny_camera))
                            .setPositiveButton(getString(R.string.common_dialog_ok), null)
                            .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                            .create()
                            .show();
                }
            }
            else
            {
                // With one permission, a grant starts the camera at once. On denial, a true
                // rationale result shows the denied-camera message, while false shows the general
                // camera permission prompt instead.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    takePhoto();
                }
                else
                {
                    if (shouldShowRequestPermissionRationale(permissions[0]))
                    {
                        new AlertDialog.Builder(UploadAvatarActivity.this).setMessage(getString(R.string.permission_prompt_deny_camera))
                                .setPositiveButton(getString(R.string.common_dialog_ok), null)
                                .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                                .create()
                                .show();
                    }
                    else
                    {
                        new AlertDialog.Builder(UploadAvatarActivity.this).setMessage(getString(R.string.permission_prompt_camera))
                                .setPositiveButton(getString(R.string.common_dialog_ok), null)
                                .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                                .create()
                                .show();
                    }
                }
            }
        }
        // 相册权限
        else if (requestCode == 101)
        {
            // Gallery branch: a grant opens the system picker on external images, and its result
            // returns under 3021.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                Intent i = new Intent(Intent.ACTION_PICK, null);
                i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(i, 3021);
            }
            else
            {
                // As in the camera branch, the rationale result chooses between the denied-write
                // message and a different prompt string.
                if (shouldShowRequestPermissionRationale(permissions[0]))
                {
                    new AlertDialog.Builder(UploadAvatarActivity.this).setMessage(getString(R.string.permission_prompt_deny_write))
                            .setPositiveButton(getString(R.string.common_dialog_ok), null)
                            .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                            .create()
                            .show();
                }
                else
                {
                    new AlertDialog.Builder(UploadAvatarActivity.this).setMessage(getString(R.string.rong_location_permission_write))
                            .setPositiveButton(getString(R.string.common_dialog_ok), null)
                            .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                            .create()
                            .show();
                }
            }
        }
        else
        {
            // Request codes other than 101 and 102 go straight to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

	/**
	 * Stores the new URL in the shared login model so later reads of it, such as in onCreate, see
	 * the change, then refreshes both the plain and blurred views. An empty URL leaves everything
	 * unchanged.
	 */
	public void updateAvatar(String url) {
		if (AppUtils.isNotEmpty(url)) {
			BaseApplication.getInstance().getLoginModel().appUser.userImgUrl = url;
			DeviceUtils.displayAvatar(url, headImg);
			DeviceUtils.displayAvatar(url + "?imageMogr2/blur/10x10", headBlurImg);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onPause and onResume pass the same page name, so the analytics SDK can pair the end with
		// its begin.
		TalkingDataSDK.onPageEnd(this, "上传头像");

	}

	@Override
	protected void onResume() {
		super.onResume();
		TalkingDataSDK.onPageBegin(this, "上传头像");

	}

	/**
	 * Holds the activity only weakly, so a pending upload message does not keep a finished
	 * activity in memory. Messages that arrive after the activity is collected are dropped.
	 */
	static class AvatarHandler extends Handler {

		private WeakReference<UploadAvatarActivity> activityRef;

		public AvatarHandler(UploadAvatarActivity activity) {
			this.activityRef = new WeakReference<UploadAvatarActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			UploadAvatarActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			activity.hideLoading();
			int what = msg.what;
			// A what of 101 means success, and the bundle's "data" string is the new avatar URL.
			// Any other value is treated as failure, and the "ERRORMSG" text is shown through
			// showLoading with its second argument true.
			switch (what)
			{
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

}
