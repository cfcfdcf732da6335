/*
 * Acts on the option picked in the parent-info photo dialog. Option 0 captures a new photo through
 * the activity's takePhoto, and option 1 opens the image gallery for a pick. On Android 6.0 and
 * later, a missing runtime permission is requested and the handler returns, so the capture or pick
 * only starts on a later tap once the permission is granted. The gallery result is delivered to
 * the activity, not to this listener.
 */
package com.tallanex.mobile.ui;

import app.util.AppUtils;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.tallanex.mobile.R;

class ParentInfoPhotoPickListener implements DialogInterface.OnClickListener {
    final ParentInfoActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closing the dialog first means it disappears whichever branch runs, including the early
        // returns.
        dialog.dismiss();
        switch (which) {
            case 0: // 相机
                // Without mounted external storage the camera is not offered, and a short toast
                // tells the user why.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // 检查权限
                        int cameraState = activity.checkSelfPermission(Manifest.permission.CAMERA);
                        int sdStorageState = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // Exactly the denied permissions are requested: both together, the camera
                        // alone, or storage alone, each under request code 102.
                        if(cameraState != PackageManager.PERMISSION_GRANTED && sdStorageState != PackageManager.PERMISSION_GRANTED){
                            // 请求权限
                            activity.requestPermissions(new String[]{ Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                            return;
                        }else if(cameraState != PackageManager.PERMISSION_GRANTED){
                            activity.requestPermissions(new String[]{ Manifest.permission.CAMERA}, 102);
                            return;
                        }else if(sdStorageState != PackageManager.PERMISSION_GRANTED){
                            activity.requestPermissions(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                            return;
                        }
                    }
                    // Runs when the permissions are granted, or on devices older than Android 6.0
                    // where they are fixed at install.
                    activity.takePhoto();
                } else {
                    AppUtils.showShortToast(activity, activity.getString(R.string.parentinfo_has_not_sdcasd));
                }
                break;
            case 1: // 相册
                // The gallery needs only the storage permission, requested under code 101 so the
                // activity can tell it apart from the camera request.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    int storageState = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if(storageState != PackageManager.PERMISSION_GRANTED){
                        // 请求权限
                        activity.requestPermissions(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                        return;
                    }
                }
                // The pick is limited to images in external media; the activity receives the
                // chosen image under request code 3021.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(intent, 3021);
                break;
        }
    }

    ParentInfoPhotoPickListener(ParentInfoActivity activity) {
        this.activity = activity;
    }
}
