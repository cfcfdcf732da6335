/*
 * Opens a group conversation through the RongIM kit when a row of the group chat list is tapped.
 * The group's id and name come from the model stored in the row's view tag. Rows with no model or
 * no id are ignored.
 */
package com.tallanex.mobile.ui;

import android.view.View;
import android.widget.AdapterView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.GroupChatModel;

import io.rong.imkit.RongIM;

class GroupChatItemClickListener implements AdapterView.OnItemClickListener {
    final GroupChatActivity activity;

    GroupChatItemClickListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GroupChatModel model = (GroupChatModel) view.getTag(R.layout.layout_groupchat_item);
        if (model != null && model.id != null) {
            RongIM.getInstance().startGroupChat(activity, model.id, model.name);
        }
    }
}
