/*
 * Dialog button handler that only dismisses the dialog it was clicked in, whatever button was
 * pressed.
 */
package com.tallanex.mobile.ui;

import android.content.DialogInterface;

class UploadAvatarDismissListener implements DialogInterface.OnClickListener {
    final UploadAvatarActivity activity;

    UploadAvatarDismissListener(UploadAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
