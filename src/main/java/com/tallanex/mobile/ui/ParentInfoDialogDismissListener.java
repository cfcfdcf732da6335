/*
 * Dialog button handler for the parent-info screen that only dismisses its dialog; the stored
 * activity reference is never used here.
 */
package com.tallanex.mobile.ui;

import android.content.DialogInterface;

class ParentInfoDialogDismissListener implements DialogInterface.OnClickListener {
    final ParentInfoActivity activity;

    ParentInfoDialogDismissListener(ParentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
