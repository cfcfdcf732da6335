// Missing from the first commit; written from its callers (SelectChildActivity, SpareContactItemClickListener, AddChild*Listener): add or edit a child.
package com.tallanex.mobile.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.PoiEvent;
import com.tallanex.mobile.model.SchoolModel;
import com.tallanex.mobile.model.ChildModel;
import com.tallanex.mobile.request.ChildSaveTask;
import com.tallanex.mobile.request.PictureUploadRequest;
import com.tallanex.mobile.util.AppHelper;
import com.tallanex.mobile.util.DeviceUtils;

import app.util.AppUtils;
import app.view.common.base.StringBuilderUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;

/**
 * Adds a child, or edits the "childModel" extra when "type" is 1: name, sex, class, school (picked
 * on QueryAddressV3Activity, else the user's own school) and photo. Saved with childSaveUrl.
 */
public class AddChildActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImg;
    private ImageView headImg;
    private EditText nameEt;
    private EditText classEt;
    private TextView schoolTv;
    private ImageView manIv;
    private ImageView femanIv;
    private Button saveBtn;
    /**
     * Set only when the intent has "type" 1. When null, the screen adds a new child: it shows the
     * add title and sends an empty child id on save.
     */
    private ChildModel childModel;
    /**
     * A value of 1 selects the man image and 2 the other one. An edited child whose childSex is
     * anything but 1, for example 0, becomes 2.
     */
    private int childSex = 1;
    /**
     * Null until a school is picked or an edited child brings one. While it is null, the save
     * check requires the user's own school instead.
     */
    private PoiItemV2 schoolPoi;
    /**
     * Empty until an edited child supplies an image or an upload reply sets it. It is sent as it
     * stands with each save.
     */
    private String childImgUrl = "";
    /**
     * Kept across the camera round trip, because the 3023 result only signals success and the file
     * is found again through this field.
     */
    private File photoFile;
    /**
     * The image the 3024 branch decodes: the file uri of the camera shot, or the uri the gallery
     * returned.
     */
    private Uri photoUri;
    /**
     * The save task and the uploader each post to their own ResultHandler. The boolean passed to
     * the handler tells it which reply it is reading.
     */
    private ChildSaveTask saveTask;
    private PictureUploadRequest uploader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_child);
        backImg = (ImageView) findViewById(R.id.title_back_img);
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        headImg = (ImageView) findViewById(R.id.add_child_head_iv);
        nameEt = (EditText) findViewById(R.id.add_child_name_et);
        classEt = (EditText) findViewById(R.id.add_child_class_et);
        schoolTv = (TextView) findViewById(R.id.add_child_school_tv);
        manIv = (ImageView) findViewById(R.id.add_child_man_iv);
        femanIv = (ImageView) findViewById(R.id.add_child_feman_iv);
        saveBtn = (Button) findViewById(R.id.add_child_save_btn);

        // Any other type, or none at all, leaves childModel null even if a childModel extra is
        // present.
        if (getIntent().getIntExtra("type", 0) == 1) {
            childModel = (ChildModel) getIntent().getSerializableExtra("childModel");
        }
        titleTv.setText(getString(childModel == null ? R.string.add_child_title : R.string.edit_child_title));
        if (childModel != null) {
            nameEt.setText(childModel.childName);
            classEt.setText(childModel.childClass);
            childSex = childModel.childSex == 1 ? 1 : 2;
            if (childModel.school != null) {
                schoolTv.setText(childModel.school.schoolName);
                // Kept unless another school is picked, so an edit does not fall back to the user's school.
                SchoolModel s = childModel.school;
                // The POI takes latitude from addrY and longitude from addrX. It uses schoolNum as
                // its id, and the school name and address as title and snippet.
                schoolPoi = new PoiItemV2(s.schoolNum, new LatLonPoint(Double.parseDouble(s.addrY), Double.parseDouble(s.addrX)), s.schoolName, s.schoolAddr);
                // The codes are copied so that a saved POI carries the same province, city and
                // area as the stored school.
                schoolPoi.setProvinceCode(s.provinceCode);
                schoolPoi.setCityCode(s.cityCode);
                schoolPoi.setAdCode(s.areaCode);
            }
            if (AppUtils.isNotEmpty(childModel.childImgUrl)) {
                childImgUrl = childModel.childImgUrl;
                DeviceUtils.displayAvatar(childImgUrl, headImg);
            }
        } else if (app.getLoginModel().appUser != null && app.getLoginModel().appUser.school != null) {
            // Only the label is set here; schoolPoi stays null.
            schoolTv.setText(app.getLoginModel().appUser.school.schoolName);
        }
        showSex();

        // The task and the uploader are created once per screen and reused for every save and
        // upload. Their handlers hold this activity weakly.
        saveTask = new ChildSaveTask();
        saveTask.setHandler(new ResultHandler(this, false));
        uploader = new PictureUploadRequest();
        uploader.setHandler(new ResultHandler(this, true));

        backImg.setOnClickListener(this);
        headImg.setOnClickListener(this);
        schoolTv.setOnClickListener(this);
        manIv.setOnClickListener(this);
        femanIv.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        // Registration is needed to receive the PoiEvent the school picker posts back. onDestroy
        // undoes it.
        EventBusHelper.getInstance().registerIfAbsent(this);
    }

    private void showSex() {
        // Exactly one image is selected: childSex 1 selects manIv, and any other value selects
        // femanIv.
        manIv.setSelected(childSex == 1);
        femanIv.setSelected(childSex != 1);
    }

    @Override
    public void onClick(View v) {
        if (v == backImg) {
            finish();
        } else if (v == manIv || v == femanIv) {
            childSex = v == manIv ? 1 : 2;
            showSex();
        } else if (v == schoolTv) {
            // The 2 passed here must come back as PoiEvent.value, which onEventMainThread requires
            // before it accepts the pick.
            QueryAddressV3Activity.startForAdd(this, 2);
        } else if (v == headImg) {
            String[] items = new String[]{getString(R.string.parentinfo_photograph), getString(R.string.parentinfo_photo)};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.parentinfo_select));
            // No item starts out checked (-1). The listener receives the index of the source the
            // user picks.
            builder.setSingleChoiceItems(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items), -1,
                    new AddChildPhotoPickListener(this));
            builder.setNegativeButton(getString(R.string.parentinfo_return), new AddChildDialogDismissListener(this));
            builder.create().show();
        } else if (v == saveBtn) {
            // The checks run in order: a blank name stops first, then a missing school. Only after
            // both pass is the request sent and the loading dialog shown until ResultHandler hides
            // it.
            String name = StringBuilderUtils.textOf(nameEt);
            if (AppUtils.isEmpty(name)) {
                showToast(getString(R.string.add_child_name_prompt));
                return;
            }
            // Without a picked school the task copies the user's own school, which must exist.
            if (schoolPoi == null && (app.getLoginModel().appUser == null || app.getLoginModel().appUser.school == null)) {
                showToast(getString(R.string.add_child_school_prompt));
                return;
            }
            // An empty id marks a new child; an edit sends back the original childId.
            saveTask.requestChildSave(childModel == null ? "" : childModel.childId, name, childSex,
                    StringBuilderUtils.textOf(classEt), schoolPoi, childImgUrl);
            showLoading(getString(R.string.submit_data_prompt), false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PoiEvent event) {
        // Events with another value, or without a POI, are ignored, so picks made for other
        // screens leave the school unchanged.
        if (event != null && event.value == 2 && event.poiItem != null) {
            schoolPoi = event.poiItem;
            schoolTv.setText(schoolPoi.getTitle());
        }
    }

    /** Starts the camera; the photo comes back under 3023 and is then cropped (3024). */
    void takePhoto() {
        try {
            // The directory is created on demand. The current time in milliseconds gives each shot
            // its own file name.
            File dir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Photo");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            photoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            // The camera receives a FileProvider content uri, whose authority is the package name
            // plus ".FileProvider", rather than a file uri.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", photoFile));
            startActivityForResult(intent, 3023);
        } catch (ActivityNotFoundException e) {
            AppUtils.showLongToast(this, getString(R.string.parentinfo_has_not_photo));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results of any request code stop here, so no crop or upload starts.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 3023) {
            // photoUri keeps the plain file uri for the later decode, while the crop app is handed
            // the content uri of the same file.
            photoUri = Uri.fromFile(photoFile);
            AppHelper.cropPhoto(FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", photoFile), this);
        } else if (requestCode == 3021 && data != null) {
            photoUri = data.getData();
            AppHelper.cropPhoto(photoUri, this);
        } else if (requestCode == 3024) {
            Bitmap bitmap;
            try {
                // If the stream cannot be opened, bitmap stays null and the same toast is shown as
                // when saving the image fails.
                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(photoUri));
            } catch (FileNotFoundException e) {
                bitmap = null;
            }
            String path = bitmap == null ? null : AppHelper.saveHeadImage(bitmap);
            if (!TextUtils.isEmpty(path)) {
                // The image is uploaded with type 2. The loading dialog stays until the upload
                // reply reaches ResultHandler.
                uploader.uploadPicture(path, 2);
                showLoading(getString(R.string.submit_data_prompt), false);
            } else {
                showToast(getString(R.string.parentinfo_has_not_photo));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied or cancelled request, with no grant results or a first result that is not
        // granted, does nothing.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Request 102 leads to the camera. Request 101 opens the gallery picker, whose result
        // comes back under 3021.
        if (requestCode == 102) {
            takePhoto();
        } else if (requestCode == 101) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 3021);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBusHelper.getInstance().isRegistered(this)) {
            // This pairs with the registration in onCreate.
            EventBusHelper.getInstance().unregister(this);
        }
    }

    /** The photo upload reply gives the picture URL; the save reply closes the screen. */
    static class ResultHandler extends Handler {
        /**
         * Held weakly so that a reply arriving after the screen is gone does not keep it alive;
         * such replies are dropped.
         */
        private final WeakReference<AddChildActivity> activityRef;
        private final boolean upload;

        ResultHandler(AddChildActivity activity, boolean upload) {
            activityRef = new WeakReference<>(activity);
            this.upload = upload;
        }

        @Override
        public void handleMessage(Message msg) {
            AddChildActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Every reply hides the loading dialog first, whether it succeeded or not.
            activity.hideLoading();
            // 101 is the success code. Anything else shows the message stored under ERRORMSG.
            if (msg.what != 101) {
                StringBuilderUtils.showErrorMessage(activity, msg, "ERRORMSG", true);
            } else if (upload) {
                // The upload reply's "data" string becomes the picture address sent with the next
                // save, and it is shown at once.
                activity.childImgUrl = msg.getData().getString("data");
                DeviceUtils.displayAvatar(activity.childImgUrl, activity.headImg);
            } else {
                // A successful save closes the screen.
                activity.finish();
            }
        }
    }
}
