/*
 * Collects a parent's profile (name, head photo, relation to the child, way of taking the child to
 * school, work address and a mutual-help choice) and submits it to the server. Four request
 * objects each report back through their own static Handler; the handler holds this activity
 * weakly and calls back into it on message code 101, or shows the error text otherwise. A photo
 * goes from camera or gallery to crop, then is decoded, saved and uploaded, and the returned URL
 * is kept in photoUrl until the confirm button sends it with the other fields. Started with the
 * "modify" flag, the page first fetches the existing profile and fills the form. The relation and
 * transport lists are loaded on create and drawn into collapsible layouts only when their labels
 * are clicked.
 */
package com.tallanex.mobile.ui;

import app.view.common.base.StringBuilderUtils;
import app.util.AppUtils;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.MainActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.api.FileUploadTask;
import com.tallanex.mobile.api.IdentitiesTask;
import com.tallanex.mobile.api.ParentInfoApi;
import com.tallanex.mobile.api.ParentInfoApi2;
import com.tallanex.mobile.dialog.TwoButtonDialog;
import com.tallanex.mobile.model.IdentitiesModel;
import com.tallanex.mobile.model.ParentsModel;
import com.tallanex.mobile.util.AppHelper;
import com.tallanex.mobile.util.DeviceUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 填写家长信息
 */
public class ParentInfoActivity extends BaseActivity implements View.OnClickListener {
     /**
      * Sends the finished form; its handler opens the success dialog.
      */
     ParentInfoApi submitter;
     /**
      * Uploads the saved head image; the resulting URL arrives in PhotoHandler.
      */
     FileUploadTask photoUploader;
    /**
     * Fetches existing parent data; started only in "modify" mode.
     */
    ParentInfoApi2 parentLoader;
    /**
     * One call loads both the relation list and the transport list; pickers also call it again
     * when their list is still null.
     */
    IdentitiesTask identityLoader;
    private ImageView backImage;
    private ImageView headImage;
    private ImageView headBlurImage;//用于头像模糊显示
    private EditText nameEdit;
    private TextView headHelpText;
    private TextView relationText;
    private EditText companyEdit;
    private TextView wayText;
    private ImageView activeImage;

    private LinearLayout relationLayout;
    private LinearLayout sendModeLayout;

    private Button uploadHeadButton;
    private Button sureButton;

    /**
     * Mutual-help toggle, flipped by activeImage and turned into helpFlag only when the form is
     * submitted.
     */
    private boolean isHelp = false;

    /**
     * Defaults pair with the labels set in onCreate, so a form submitted untouched sends identity
     * 1 and send type 0.
     */
    private int identityId = 1;//身份类型
    private int sendType = 0;//接送方式：0 自驾车 1 公共交通 2 步行
    /**
     * Empty until an upload succeeds or loaded data supplies a photo; it is submitted as is, even
     * when empty.
     */
    private String photoUrl = "";
    /**
     * Both lists are set by IdentitiesHandler and stay null until the first successful load.
     */
    List<IdentitiesModel> sendTypes;
    List<IdentitiesModel> identities;
    private Bitmap headBitmap;
    /**
     * Set by takePhoto before the camera starts and read back when request 3023 returns.
     */
    private File photoFile;
    /**
     * Source for the crop step, and also the URI decoded when the crop result (3024) arrives.
     */
    private Uri photoUri;

    /**
     * Derived from isHelp at submit time; showParentData may also set it from loaded data.
     */
    int helpFlag;//互助标志：1 有互助，0 无互助
    private String nickname;
    private String workAddress;

    /**
     * Read from the "flag" extra; "modify" triggers the initial fetch and keeps onSubmitSuccess
     * from opening MainActivity.
     */
    private String mode = "";//修改家长资料flag



    /**
     * 调用相机拍照
     */
     protected void takePhoto() {
        // Builds a timestamped .jpg path under DCIM/Photo on shared storage and hands the camera a
        // FileProvider URI for it as output, with request code 3023. onRequestPermissionsResult
        // calls this only after the camera permission request is granted.
        try {
            /**1、使用公有目录，享受系统相册功能 */
            String savePath = Environment.getExternalStorageDirectory()
                    + "/DCIM/Photo";
            File file = new File(savePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            Long currentTime = System.currentTimeMillis();
            Date date = new Date(currentTime);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("'IMG'_yyymmdd_HHmmss");
            String fileName = simpleDateFormat.format(date) + ".jpg";
            photoFile = new File(file, fileName);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            // The authority is the package name plus ".FileProvider"; it must match the app's
            // declared provider, and the same authority is used again when the camera result is
            // cropped.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", photoFile));
            startActivityForResult(intent, 3023);
        } catch (ActivityNotFoundException anf) {
            // Thrown when no app can handle image capture.
            AppUtils.showShortToast(this, getString(R.string.parentinfo_has_not_photo));
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Cancelled results from camera, gallery or crop return here, so nothing is cropped or
        // uploaded and super is not called.
        if (resultCode != RESULT_OK) {
            return;
        }
    switch (requestCode) {
            case 3023://相机拍照请求码
                // The camera result intent is not read, because the image was written to
                // photoFile.
                final File file = photoFile;
                try {
                    //通知系统相册刷新
                    MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()},
                            new String[]{null}, null);
                    // photoUri keeps a plain file URI, while the crop step is given a FileProvider
                    // content URI for the same file.
                    photoUri = Uri.fromFile(file);
                    AppHelper.cropPhoto(FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", file), this);
                } catch (Exception e) {
                }
                break;
            case 3021://系统相册请求码
                // The picked content URI is used both as the crop input and as the URI decoded
                // after cropping.
                photoUri = data.getData();
                AppHelper.cropPhoto(photoUri, this);
                break;
            case 3024://图片裁剪返回码
                // Decodes the image at photoUri and saves it through AppHelper.saveHeadImage,
                // which returns the id passed to the uploader. A null bitmap or an empty id shows
                // the no-photo toast instead of uploading.
                String fileId = "";
                Uri uri = photoUri;
                Bitmap bitmap = null;
                try {
                    //得到返回图片
                    bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                headBitmap = bitmap;
                if (headBitmap != null) {
                    fileId = AppHelper.saveHeadImage(headBitmap);
                }
                if (!TextUtils.isEmpty(fileId)) {
                    photoUploader.uploadFile(fileId);
                    // PhotoHandler hides this spinner when the upload reports back.
                    showLoading(getString(R.string.submit_data_prompt), false);
                } else {
                    AppUtils.showShortToast(this, getString(R.string.parentinfo_has_not_photo));
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Every clickable view shares this listener, and the branches tell them apart by identity.
        if (v == backImage) {
            finish();
        } else if (v == uploadHeadButton) {

            // The themed wrapper gives the picker a light theme. The tapped item is handled by
            // ParentInfoPhotoPickListener, and -1 below means no item is preselected.
            ContextThemeWrapper cw = new ContextThemeWrapper(this, android.R.style.Theme_Light);
            String ret = getString(R.string.parentinfo_return);
            String[] list = new String[]{getString(R.string.parentinfo_photograph), getString(R.string.parentinfo_photo)};
            ArrayAdapter adapter = new ArrayAdapter<String>(cw, android.R.layout.simple_list_item_1, list);
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(cw);
            localBuilder.setTitle(getString(R.string.parentinfo_select));
            localBuilder.setSingleChoiceItems(adapter, -1, new ParentInfoPhotoPickListener(this));
            localBuilder.setNegativeButton(ret, new ParentInfoDialogDismissListener(this));
            localBuilder.create().show();
        } else if (v == headHelpText) {
        } else if (v == relationText) {
            // Each click toggles the list's visibility. With data present the rows are rebuilt on
            // every click; without it a reload starts, and because that reload only stores the
            // lists, the user must click again to see the rows.
            if (relationLayout.getVisibility() == View.GONE) {
                relationLayout.setVisibility(View.VISIBLE);
            } else {
                relationLayout.setVisibility(View.GONE);
            }
            if (identities != null) {
                fillChoices(identities, relationLayout, relationText, 0);
            } else {
                identityLoader.loadIdentities();
            }

        } else if (v == wayText) {
            if (sendModeLayout.getVisibility() == View.GONE) {
                sendModeLayout.setVisibility(View.VISIBLE);
            } else {
                sendModeLayout.setVisibility(View.GONE);
            }
            if (sendTypes != null) {
                // Type 1 makes fillChoices write sendType rather than identityId.
                fillChoices(sendTypes, sendModeLayout, wayText, 1);
            } else {
                identityLoader.loadIdentities();
            }
        } else if (v == activeImage) {
            isHelp = !isHelp;
            refreshHelpIcon();
        } else if (v == sureButton) {
            //提交家长信息
            nickname = StringBuilderUtils.textOf(nameEdit);
            workAddress = StringBuilderUtils.textOf(companyEdit);
            if (isHelp) {
                //有互助
                helpFlag = 1;
            } else {
                //无互助
                helpFlag = 0;
            }
            // No local validation: whatever the fields hold is sent.
            submitter.submitParentInfo(nickname, photoUrl, identityId, helpFlag, sendType, workAddress);
            showLoading(getString(R.string.submit_data_prompt), false);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parentinfo);
        //初始化控件
        submitter = new ParentInfoApi();
        photoUploader = new FileUploadTask ();
        parentLoader = new ParentInfoApi2();
        identityLoader = new IdentitiesTask();
        submitter.setHandler(new SubmitHandler(this));
        photoUploader.setHandler(new PhotoHandler(this));
        parentLoader.setHandler(new ParentDataHandler(this));
        identityLoader.setHandler(new IdentitiesHandler(this));
        backImage = (ImageView) findViewById(R.id.title_back_img);
        TextView titleText = (TextView) findViewById(R.id.title_tv);
        titleText.setText(getString(R.string.parentinfo));
        headImage = (ImageView) findViewById(R.id.parentinfo_head_img);
        headBlurImage = (ImageView) findViewById(R.id.parentinfo_head_blur_img);
        uploadHeadButton = (Button) findViewById(R.id.parent_upload_head_btn);
        nameEdit = (EditText) findViewById(R.id.parentinfo_name_ed);
        headHelpText = (TextView) findViewById(R.id.parentinfo_head_help);
        relationText = (TextView) findViewById(R.id.parentinfo_relation_tv);
        // These labels match the field defaults identityId 1 and sendType 0.
        relationText.setText("爸爸");
        wayText = (TextView) findViewById(R.id.parentinfo_way_tv);
        wayText.setText("自驾车");
        companyEdit = (EditText) findViewById(R.id.parentinfo_company_ed);
        activeImage = (ImageView) findViewById(R.id.parentinfo_active_img);
        sureButton = (Button) findViewById(R.id.parentinfo_sure_btn);

        //initiate lists
        relationLayout = (LinearLayout) findViewById(R.id.parentinfo_relation_layout);
        sendModeLayout = (LinearLayout) findViewById(R.id.parentinfo_send_mode);

        backImage.setOnClickListener(this);
        uploadHeadButton.setOnClickListener(this);
        relationText.setOnClickListener(this);
        wayText.setOnClickListener(this);
        activeImage.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        headHelpText.setOnClickListener(this);
        // The extra may be null; "modify".equals handles that as the non-modify case.
        mode = getIntent().getStringExtra("flag");
        if ("modify".equals(mode)) {
            parentLoader.fetchParents();
            showLoading(getString(R.string.load_data_prompt), false);
        }
        // Runs in both modes so the picker lists are usually ready before the user opens them.
        identityLoader.loadIdentities();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Code 102 covers a camera request for either the camera alone or camera plus storage;
            // with two permissions both must be granted before takePhoto runs.
            case 102://调用相机请求权限，{写外存和相机调用}权限同时申请时的处理
                if (permissions.length == 2) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                        new AlertDialog.Builder(this)
                                .setMessage(getString(R.string.permission_prompt_deny_camera))
                                .setPositiveButton(getString(R.string.common_dialog_ok), null)
                                .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                                .create().show();
                    } else {
                        takePhoto();
                    }
                } else {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {//拍照权限申请
                        // Picks between two prompt texts depending on
                        // shouldShowRequestPermissionRationale; all these dialogs only inform,
                        // since their buttons have null listeners.
                        if (shouldShowRequestPermissionRationale(permissions[0])) {
                            new AlertDialog.Builder(this)
                                    .setMessage(getString(R.string.permission_prompt_deny_camera))
                                    .setPositiveButton(getString(R.string.common_dialog_ok), null)
                                    .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                                    .create().show();
                        } else {
                            new AlertDialog.Builder(this)
                                    .setMessage(getString(R.string.permission_prompt_camera))
                                    .setPositiveButton(getString(R.string.common_dialog_ok), null)
                                    .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                                    .create().show();

                        }
                    } else {
                        takePhoto();
                    }
                }
                break;
            // Code 101 is the storage-read request; on grant it opens the gallery picker with
            // request code 3021.
            case 101://「读取外存」权限申请
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 3021);
                } else {
                    if (shouldShowRequestPermissionRationale(permissions[0])) {
                        new AlertDialog.Builder(this)
                                .setMessage(getString(R.string.permission_prompt_deny_write))
                                .setPositiveButton(getString(R.string.common_dialog_ok), null)
                                .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                                .create().show();
                    } else {
                        new AlertDialog.Builder(this)
                                .setMessage(getString(R.string.rong_location_permission_write))
                                .setPositiveButton(getString(R.string.common_dialog_ok), null)
                                .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                                .create().show();

                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }


        // Reached for every request code, including the default branch, which has already called
        // super once.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Rebuilds the layout with one text row per item, tagged with the item id and followed by a
     * divider image. A row click hides the list, stores the tag as sendType (type 1) or identityId
     * (any other type), and looks up the label by list index: the tag itself for send types, and
     * tag minus 1 for identities. For example, identity id 2 shows items.get(1). The lookup
     * therefore expects send type ids to start at 0 and identity ids at 1, in list order.
     */
    private void fillChoices(final List<IdentitiesModel> items, final LinearLayout layout, final TextView textView, final int type) {

        if (items != null) {
            // Clearing first keeps repeated clicks from stacking duplicate rows.
            layout.removeAllViews();
            for (int i = 0; i < items.size(); i++) {
                final TextView view = new TextView(this);
                final ImageView img = new ImageView(this);
                img.setBackgroundResource(R.drawable.bg_info_lines_img);

                view.setText(items.get(i).name);
                view.setGravity(Gravity.CENTER_VERTICAL);
                view.setPadding(getResources().getDimensionPixelOffset(R.dimen.tv_padding_left), getResources().getDimensionPixelOffset(R.dimen.space_30), 0, getResources().getDimensionPixelOffset(R.dimen.space_30));
                view.setTag(items.get(i).id);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layout.setVisibility(View.GONE);
                        if (type == 1) {
                            sendType = (int) v.getTag();
                            textView.setText(items.get((int) v.getTag()).name);
                        } else {
                            identityId = (int) v.getTag();
                            textView.setText(items.get((int) v.getTag() - 1).name);
                        }
                    }
                });
                layout.addView(view);
                layout.addView(img);
            }
        }
    }
    /**
     * Decodes the pressed or normal drawable according to isHelp, allocating a new bitmap on each
     * call.
     */
    public void refreshHelpIcon() {
        int resId;
        if (isHelp) {
            resId = R.drawable.icon_register_select_pressed_img;
        } else {
            resId = R.drawable.icon_register_select_normal_img;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),resId);
        activeImage.setImageBitmap(bitmap);
    }





    /**
     * Fills the form from loaded server data. isHelp is only set, never cleared, and only when
     * is_help is "1". A send_type outside 0 to 2 updates sendType but leaves the current label.
     * The blurred image is shown only when both the photo and mohu_photo are non-empty.
     */
    public void showParentData(ParentsModel data) {
        nameEdit.setText(data.nickname);
        relationText.setText(AppUtils.isNotEmpty(data.identity)?data.identity:"");
        companyEdit.setText(data.work_address);
        if ("1".equals(data.is_help)) {
            isHelp = true;
            refreshHelpIcon();
        }
        if(!TextUtils.isEmpty(data.identity_id))
        identityId =  Integer.parseInt(data.identity_id);
        if (!TextUtils.isEmpty(data.send_type)) {
            sendType = Integer.parseInt(data.send_type);
            switch (sendType) {
                case 0:
                    wayText.setText("自驾车");
                    break;
                case 1:
                    wayText.setText("公共交通");
                    break;
                case 2:
                    wayText.setText("步行");
                    break;
            }
        }
        if(!TextUtils.isEmpty(data.is_help)){
            helpFlag = Integer.parseInt(data.is_help);
        }
        // Taken even when empty or null, so a later submit sends exactly the loaded value.
        photoUrl = data.photo;
        if(!TextUtils.isEmpty(photoUrl)){
            DeviceUtils.displayAvatar(data.photo, headImage);
            if(!TextUtils.isEmpty(data.mohu_photo)){
                DeviceUtils.displayAvatar(data.mohu_photo, headBlurImage);
            }
        }
    }
    /**
     * On first entry it opens MainActivity before showing the dialog. In both modes, confirming
     * the dialog finishes this page and cancelling leaves it open.
     */
    public void onSubmitSuccess(){

        if(!"modify".equals(mode)){
            startActivity(new Intent(this, MainActivity.class));
        }
        new TwoButtonDialog(ParentInfoActivity.this, "", "", "信息提交成功", true, new TwoButtonDialog.TwoButtonDialogListener() {
            @Override
            public void onConfirm() {
                ParentInfoActivity.this.finish();
            }

            @Override
            public void cancel() {

            }
        }).show();

    }


    /**
     * Called by PhotoHandler with the uploaded URL and ignores empty values. It also writes the
     * URL into the logged-in parent model, and shows a blurred copy by appending a blur query to
     * the same URL.
     */
    public void setHeadPhoto(String url) {
        if(AppUtils.isNotEmpty(url)){
            photoUrl = url;
            BaseApplication.getInstance().getLoginModel().parentModel.photo = url;
            DeviceUtils.displayAvatar(url,headImage);
            DeviceUtils.displayAvatar(url+"?imageMogr2/blur/10x10",headBlurImage);
        }
    }

    /**
     * Holds the activity weakly so a late reply does not keep a finished page alive, and drops the
     * message once it is gone. Code 101 means success; any other code shows the bundle's ERRORMSG
     * text through showLoading with true. The other three handlers below follow the same pattern.
     */
    static class SubmitHandler extends  Handler{

        private WeakReference<ParentInfoActivity> activityRef;

        public SubmitHandler(ParentInfoActivity activity) {
            activityRef = new WeakReference<ParentInfoActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            ParentInfoActivity activity = activityRef.get();
            if (activity == null) {
                // activity yet destroyed
                return;
            }
            activity.hideLoading();
                switch (msg.what){
                    case 101:{
                        activity.onSubmitSuccess();
                    }break;
                    default:{
                        activity.hideLoading();
                        activity.showLoading(msg.getData().getString("ERRORMSG"), true);
                    }
                }
            super.handleMessage(msg);
        }
    }
    /**
     * Success delivers a ParentsModel under the "data" key and hands it to showParentData.
     */
    static class ParentDataHandler extends  Handler{

        private WeakReference<ParentInfoActivity> activityRef;
        public ParentDataHandler(ParentInfoActivity activity) {
            activityRef = new WeakReference<ParentInfoActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            ParentInfoActivity activity = activityRef.get();
            if (activity == null) {
                // activity yet destroyed
                return;
            }
            activity.hideLoading();
                switch (msg.what){
                    case 101:{
                        ParentsModel data = (ParentsModel) msg.getData().getSerializable("data");
                        activity.showParentData(data);
                    }break;
                    default:{
                        activity.hideLoading();
                        activity.showLoading(msg.getData().getString("ERRORMSG"), true);
                    }
                }
            super.handleMessage(msg);
        }
    }
    /**
     * On success the "data" entry is the uploaded photo URL, passed to setHeadPhoto.
     */
    static class PhotoHandler extends  Handler{

        private WeakReference<ParentInfoActivity> activityRef;
        public PhotoHandler(ParentInfoActivity activity) {
            activityRef = new WeakReference<ParentInfoActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            ParentInfoActivity activity = activityRef.get();
            if (activity == null) {
                // activity yet destroyed
                return;
            }
            activity.hideLoading();
            switch (msg.what){
                case 101:{
                    activity.setHeadPhoto(msg.getData().getString("data"));
                }break;
                default:{
                    activity.hideLoading();
                    activity.showLoading(msg.getData().getString("ERRORMSG"), true);
                }
            }

            super.handleMessage(msg);
        }
    }
    /**
     * Stores both lists from one message under "sendtypes" and "identities"; no picker is redrawn
     * here.
     */
    static class IdentitiesHandler extends  Handler{

        private WeakReference<ParentInfoActivity> activityRef;
        public IdentitiesHandler(ParentInfoActivity activity) {
            activityRef = new WeakReference<ParentInfoActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            ParentInfoActivity activity = activityRef.get();
            if (activity == null) {
                // activity yet destroyed
                return;
            }
            activity.hideLoading();
            switch (msg.what) {
                case 101: {
                    @SuppressWarnings("unchecked")
                    List<IdentitiesModel> sendType = (List<IdentitiesModel>) msg.getData().getSerializable("sendtypes");
                    activity.sendTypes = sendType;
                    @SuppressWarnings("unchecked")
                    List<IdentitiesModel> identity = (List<IdentitiesModel>) msg.getData().getSerializable("identities");
                    activity.identities = identity;

                }
                break;
               default:{
                    activity.hideLoading();
                    activity.showLoading(msg.getData().getString("ERRORMSG"), true);
                }
            }

            super.handleMessage(msg);
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Page end pairs with the page begin in onResume under the same page name, so the
        // analytics SDK can time the visit.
        TalkingDataSDK.onPageEnd(this,"家长信息");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TalkingDataSDK.onPageBegin(this,"家长信息");
    }
}
