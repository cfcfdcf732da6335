/*
 * On confirm, opens the system screen for granting this app's draw-over-other-apps permission,
 * keyed to its own package; cancel does nothing.
 */
package com.tallanex.mobile;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.tallanex.mobile.dialog.TwoButtonDialog;

class OverlayPermissionCallback implements TwoButtonDialog.TwoButtonDialogListener {

    final MainActivity activity;

    OverlayPermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Request code 106 lets the activity's onActivityResult recognise the return from this
        // settings screen.
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())), 106);
    }

    @Override
    public void cancel() {

    }
}
