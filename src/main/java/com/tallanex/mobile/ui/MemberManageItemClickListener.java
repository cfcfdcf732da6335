/*
 * Handles taps on the member list. The row's MembersModel is read from the view tag stored under
 * the chat item layout id. A model with tag 1 is the invite entry and opens AddMemberActivity for
 * this group. Any other row opens the manage dialog for that member.
 */
package com.tallanex.mobile.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.MembersModel;

class MemberManageItemClickListener implements AdapterView.OnItemClickListener{
    final MemberManageActivity activity;

    MemberManageItemClickListener(MemberManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object object = view.getTag(R.layout.layout_chat_item);

        if(((MembersModel) object).tag == 1){
            Intent intent = new Intent(activity, AddMemberActivity.class);
            // The invite type comes from the static from field: "shuttle" sends the carpool invite
            // tag, and any other value sends the plain invite tag.
            intent.putExtra("activity_tag",
                    "shuttle".equals(MemberManageActivity.from)?"invite_carpool_friend":"invite_friend");
            intent.putExtra("groupid", activity.groupId);
            activity.startActivity(intent);

        }else{
            MemberManageActivity.showManageDialog(activity, (MembersModel) object);
        }
    }
}
