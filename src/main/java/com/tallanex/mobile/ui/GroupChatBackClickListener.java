/*
 * Back button handler for the group chat list; a tap simply finishes the activity.
 */
package com.tallanex.mobile.ui;

import android.view.View;

class GroupChatBackClickListener implements View.OnClickListener {
    final GroupChatActivity activity;

    GroupChatBackClickListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
