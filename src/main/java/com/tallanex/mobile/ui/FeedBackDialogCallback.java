/*
 * Two-button dialog listener for the feedback screen: confirming closes the screen, while cancel
 * leaves everything as it is.
 */
package com.tallanex.mobile.ui;

import com.tallanex.mobile.dialog.TwoButtonDialog;

class FeedBackDialogCallback implements TwoButtonDialog.TwoButtonDialogListener {
    final FeedBackActivity activity;

    FeedBackDialogCallback(FeedBackActivity activity) {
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
