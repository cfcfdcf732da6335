// Missing from the first commit; written from its caller: the "line is full" notice has only an OK button.
package com.tallanex.mobile.ui.v3;

import com.tallanex.mobile.dialog.TwoButtonDialog;

/**
 * The line-full notice only informs; OK just closes it (as SchoolLineDialogListener does).
 */
class CarpoolingDialogListener implements TwoButtonDialog.TwoButtonDialogListener {
    final CarpoolingActivity activity;

    CarpoolingDialogListener(CarpoolingActivity activity) {
        this.activity = activity;
    }

    /**
     * Both callbacks are empty, because the notice needs no action on either button.
     */
    @Override
    public void onConfirm() {
    }

    @Override
    public void cancel() {
    }
}
