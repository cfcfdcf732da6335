/*
 * Two-button dialog listener for the chat screen: confirming finishes the chat activity, while
 * cancelling does nothing and leaves it open.
 */
package com.tallanex.mobile.ui;

import com.tallanex.mobile.dialog.TwoButtonDialog;

class ChatDialogCallback implements TwoButtonDialog.TwoButtonDialogListener {
    final ChatActivity activity;

    ChatDialogCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.finish();
    }

    @Override
    public void cancel() {
    }
}
