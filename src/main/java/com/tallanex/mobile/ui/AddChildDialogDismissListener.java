/*
 * Dialog button handler for the add-child screen that only dismisses the dialog it belongs to; the
 * stored activity is never read.
 */
package com.tallanex.mobile.ui;

import android.content.DialogInterface;

class AddChildDialogDismissListener implements DialogInterface.OnClickListener {
    final AddChildActivity activity;

    AddChildDialogDismissListener(AddChildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
