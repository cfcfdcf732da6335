/*
 * Handles the choice made in the add-child photo dialog. Item 0 takes a new picture with the
 * camera and item 1 picks an existing image from the gallery. On Android 6.0 and later, each
 * branch first checks its runtime permissions. If any is missing, it requests that permission from
 * the activity and returns, so nothing else happens on this tap. Once the permissions are present,
 * the camera path calls the activity's takePhoto, and the gallery path starts a pick intent whose
 * result comes back to the activity.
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

class AddChildPhotoPickListener implements DialogInterface.OnClickListener {
    final AddChildActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before branching, so it is gone even when a permission request or a
        // toast follows.
        dialog.dismiss();
        switch (which) {
            case 0: // 相机
                // The camera path needs mounted external storage; without it a long toast is shown
                // and no permission is requested.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // 检查权限
                        int cameraState = activity.checkSelfPermission(Manifest.permission.CAMERA);
                        int sdStorageState = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // Only the missing permissions are requested: if both are denied it asks
                        // for both, and if one is denied it asks for that one alone. All three
                        // requests share code 102, so the activity's permission callback sees them
                        // as one case.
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
                    // Reached on devices older than Android 6.0, or when both the camera and
                    // storage permissions are already granted.
                    activity.takePhoto();
                } else {
                    AppUtils.showLongToast(activity, activity.getString(R.string.parentinfo_has_not_sdcasd));
                }
                break;
            case 1: // 相册
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    int storageState = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if(storageState != PackageManager.PERMISSION_GRANTED){
                        // 请求权限
                        activity.requestPermissions(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                        return;
                    }
                }
                // The pick is limited to images in external media; the chosen image returns to the
                // activity's onActivityResult with request code 3021.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(intent, 3021);
                break;
        }
    }

    AddChildPhotoPickListener(AddChildActivity activity) {
        this.activity = activity;
    }
}
