/*
 * Handles the two-item avatar source dialog: item 0 takes a photo, item 1 picks an image from the
 * gallery, and any other index only closes the dialog. On Android 6.0 and later, each path first
 * checks runtime permissions. If any are missing, it asks for them instead of going on, so the
 * activity's permission callback must resume the flow using request codes 102 (camera) and 101
 * (gallery).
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

class AvatarSourceListener implements
    android.content.DialogInterface.OnClickListener {
  final MyInfoV3Activity activity;

    public void onClick(DialogInterface dialog, int i) {
        // Dismissed before branching so the dialog closes even when a permission request or a
        // toast follows.
        dialog.dismiss();
        switch (i) {
            default:
                break;
            case 0:
                // The camera path needs mounted external storage; otherwise only a toast is shown
                // and no permission is asked for.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			            int hasCameraPermission = activity.checkSelfPermission(Manifest.permission.CAMERA);
			            int hasWriteExternalStoragePermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

			            // Only the missing permissions are requested, all under code 102; e.g.
			            // camera granted but storage denied asks for storage alone. takePhoto runs
			            // here only when both are already granted.
			            if ((hasCameraPermission != PackageManager.PERMISSION_GRANTED) &&
			                (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED)) {
			              activity.requestPermissions(new String[]{ Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE }, 102);
			            } else if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
			              activity.requestPermissions(new String[]{ Manifest.permission.CAMERA }, 102);
			            } else if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
			              activity.requestPermissions(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 102);
			            } else {
			              activity.takePhoto();
			            }
                	} else {
                		activity.takePhoto();
                	}
                } else {
                	AppUtils.showLongToast(activity, activity.getString(R.string.parentinfo_has_not_sdcasd));
                }
                break;

            case 1:
            	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			        int hasWriteExternalStoragePermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			        if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
			            activity.requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 101);
			            break;
			        }
            	}
            	// Reached when storage permission is held or the API is below 6.0; the picked
            	// image comes back to the activity under request code 3021.
            	Intent intent = new Intent(Intent.ACTION_PICK, null);
            	intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            	activity.startActivityForResult(intent, 3021);
                break;
        }
    }

    AvatarSourceListener(MyInfoV3Activity myinfoactivity) {
    	activity = myinfoactivity;
    }
}
