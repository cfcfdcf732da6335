/*
 * Confirm handler for a common dialog: it opens a RongIM group chat for the stored target id and
 * title, then closes the add-member screen.
 */
package com.tallanex.mobile.ui;

import io.rong.imkit.RongIM;

import com.tallanex.mobile.dialog.CommonDialog;

class AddMemberGroupChatCallback implements CommonDialog.CommonDialogListener {
    final AddMemberActivity activity;
    final String targetId;

    final String title;

    AddMemberGroupChatCallback(AddMemberActivity activity, String targetId, String title) {
        this.activity = activity;
        this.targetId = targetId;
        this.title = title;
    }

    @Override
    public void onConfirm() {
        RongIM.getInstance().startGroupChat(activity, targetId, title);

        // Finishing after the chat starts takes this screen off the back stack, so pressing back
        // from the chat does not return here.
        activity.finish();
    }
}
