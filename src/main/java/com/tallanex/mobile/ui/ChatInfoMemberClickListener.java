/*
 * Handles taps in the chat info member grid, reading the tapped row's MembersModel from the view
 * tag stored under the chat item layout key. A model with tag 1 opens the member-adding screen in
 * invite mode for this group's id. Any other row opens the profile screen for the member at the
 * same position in the activity's group info list.
 */
package com.tallanex.mobile.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.MembersModel;

class ChatInfoMemberClickListener implements AdapterView.OnItemClickListener {
    final ChatInfoActivity activity;

    ChatInfoMemberClickListener(ChatInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        MembersModel membersModel = (MembersModel) view.getTag(R.layout.layout_chat_item);
        Intent intent;
        if (membersModel.tag == 1) {
            intent = new Intent(this.activity, AddMemberActivity.class);
            intent.putExtra("activity_tag", "invite_friend");
            intent.putExtra("groupid", this.activity.groupId);
            this.activity.startActivity(intent);
        } else if (this.activity.groupInfo.list != null && this.activity.groupInfo.list.get(i).uid != null) {
            // Position i indexes groupInfo.list directly, so the grid order must match that list.
            // This branch is skipped when the list, or the uid at position i, is null.
            intent = new Intent(this.activity, InfoActivity.class);
            intent.putExtra("check_uid", this.activity.groupInfo.list.get(i).uid);
            this.activity.startActivity(intent);
        }
    }
}
