/*
 * Handles the choice made in the avatar source dialog on the user info screen. Item 0 takes a
 * photo when external storage is mounted, first checking camera and storage-write permissions on
 * API 23 or higher. Item 1 opens the gallery picker after checking write permission. Missing
 * permissions are requested with code 102 for the camera path and 101 for the gallery path, and
 * the method returns so the activity gets the permission result. Values other than 0 and 1 match
 * no case and do nothing.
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

class UserInfoAvatarPickerListener implements DialogInterface.OnClickListener {
    final UserInfoChangeActivity activity;

    UserInfoAvatarPickerListener(UserInfoChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes before any branch runs, including the early returns for permission
        // requests.
        dialog.dismiss();
        switch (which) {
            case 0:
                String status = Environment.getExternalStorageState();
                if (status.equals(Environment.MEDIA_MOUNTED)) {
                    // Only API 23 or higher has runtime permissions. Older devices skip straight
                    // to takePhoto.
                    if (Build.VERSION.SDK_INT >= 23) {
                        int camera = activity.checkSelfPermission(Manifest.permission.CAMERA);
                        int readFile = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        // With both denied, both permissions are requested. With one denied, only
                        // that one is requested. Only when both are granted does control reach
                        // takePhoto.
                        if (!(camera == PackageManager.PERMISSION_GRANTED || readFile == PackageManager.PERMISSION_GRANTED)) {
                            activity.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                            return;
                        } else if (!(camera == PackageManager.PERMISSION_GRANTED)) {
                            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 102);
                            return;
                        } else if (!(readFile == PackageManager.PERMISSION_GRANTED)) {
                            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                            return;
                        }
                    }
                    activity.takePhoto();
                } else {
                    // If storage is not mounted, a long toast is shown and no photo is taken.
                    AppUtils.showLongToast(activity, activity.getString(R.string.parentinfo_has_not_sdcasd));
                }
                break;

            case 1:
                //打开相册
                if (Build.VERSION.SDK_INT >= 23) {
                    int readFile = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (readFile != PackageManager.PERMISSION_GRANTED) {
                        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                        return;
                    }
                }
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // The picked image returns to the activity under request code 3021, as on the
                // upload screen.
                activity.startActivityForResult(intent, 3021);
                break;
        }
    }
}
