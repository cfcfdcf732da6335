/*
 * Dialog button handler that finishes the scan activity whichever button was pressed, which closes
 * the scan screen together with its dialog.
 */
package com.tallanex.mobile.ui;

import android.content.DialogInterface;

class ScanDialogDismissListener implements DialogInterface.OnClickListener{
    final ScanActivity activity;

    ScanDialogDismissListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
