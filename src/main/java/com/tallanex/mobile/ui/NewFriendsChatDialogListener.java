/*
 * Confirm handler for a dialog on the new-friends screen; the flag given at construction picks the
 * action. In private mode it opens a RongIM private chat with the activity's pending user id,
 * titled with the pending remark. Otherwise it opens the group chat list screen. Cancel does
 * nothing.
 */
package com.tallanex.mobile.ui;

import android.content.Intent;

import com.tallanex.mobile.dialog.TwoButtonDialog;

import io.rong.imkit.RongIM;

class NewFriendsChatDialogListener implements TwoButtonDialog.TwoButtonDialogListener {
    final NewFriendsActivity activity;
    final boolean privateChat;

    NewFriendsChatDialogListener(NewFriendsActivity activity, boolean privateChat) {
        this.activity = activity;
        this.privateChat = privateChat;
    }

    @Override
    public void onConfirm() {
        if (privateChat) {
            RongIM.getInstance().startPrivateChat(activity, activity.pendingUserId, activity.pendingRemark);
        } else {
            Intent intent = new Intent(activity, GroupChatActivity.class);
            activity.startActivity(intent);
        }

    }

    @Override
    public void cancel() {

    }
}
