/*
 * Confirm handler for a two-button dialog that leaves the add-member screen. A navType of 1 opens
 * the group chat screen, and any other value opens the main screen. Cancel does nothing.
 */
package com.tallanex.mobile.ui;

import android.content.Intent;

import com.tallanex.mobile.MainActivity;
import com.tallanex.mobile.dialog.TwoButtonDialog;

class AddMemberNavigateCallback implements TwoButtonDialog.TwoButtonDialogListener {
    final AddMemberV2Activity activity;
    final int navType;

    AddMemberNavigateCallback(AddMemberV2Activity activity, int navType) {
        this.activity = activity;
        this.navType = navType;
    }

    @Override
    public void onConfirm() {
        Intent intent = null;
        if (navType == 1) {
            //进入群聊
            intent = new Intent(activity, GroupChatActivity.class);
        } else {
            //进入首页
            intent = new Intent(activity, MainActivity.class);
            // Clearing the task leaves the main screen as the only activity, so pressing back from
            // it exits instead of returning to this flow.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void cancel() {

    }
}
