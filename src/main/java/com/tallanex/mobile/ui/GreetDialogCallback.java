/*
 * Two-button dialog listener for the greeting screen: confirming finishes the activity, while
 * cancel leaves the screen as it is.
 */
package com.tallanex.mobile.ui;

import com.tallanex.mobile.dialog.TwoButtonDialog;

class GreetDialogCallback implements TwoButtonDialog.TwoButtonDialogListener {
    final GreetActivity activity;

    GreetDialogCallback(GreetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void cancel() {

    }
}
