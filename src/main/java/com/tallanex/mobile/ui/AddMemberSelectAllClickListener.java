/*
 * Toggles select-all on the add-member list. It flips the activity's selectAll flag and icon, and
 * sets every member's isSelected to the new state. It adds every member's uid to selectedIds or
 * empties that list, then refreshes the adapter and calls buildSelectedIds so the rest of the
 * screen sees the change.
 */
package com.tallanex.mobile.ui;

import android.view.View;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.UserInfoModel;

class AddMemberSelectAllClickListener implements View.OnClickListener{
    final AddMemberV2Activity activity;

    AddMemberSelectAllClickListener(AddMemberV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no adapter or an empty list the tap does nothing, so the flag and icon keep their
        // current state.
        if (null == activity.memberAdapter || activity.memberAdapter.getCount() <= 0) return;

        if (activity.selectAll) {
            activity.selectAllImg.setBackgroundResource(R.drawable.img_addmember_select_normal);
            activity.selectAll = false;

            for (int i = 0; i < activity.memberList.size(); i++) {
                ((UserInfoModel) activity.memberList.get(i)).isSelected = false;
            }
            // Deselecting empties selectedIds completely instead of removing ids one at a time.
            activity.selectedIds.clear();
        } else {
            activity.selectAllImg.setBackgroundResource(R.drawable.img_addmember_select_pressed);
            activity.selectAll = true;

            for (int i = 0; i < activity.memberList.size(); i++) {
                ((UserInfoModel) activity.memberList.get(i)).isSelected = true;
                activity.selectedIds.add(((UserInfoModel) activity.memberList.get(i)).uid);
            }
        }
        activity.memberAdapter.notifyDataSetChanged();

        // This runs after selectedIds has been updated in both branches, so buildSelectedIds
        // always sees the final selection.
        activity.buildSelectedIds();
    }
}
