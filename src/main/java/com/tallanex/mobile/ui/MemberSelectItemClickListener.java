/*
 * Records the tapped member, read from its view tag, as the select-member screen's selection. It
 * then hands the adapter the full member list plus the tapped position and refreshes, so the rows
 * redraw with that position.
 */
package com.tallanex.mobile.ui;

import android.view.View;
import android.widget.AdapterView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.MembersModel;

class MemberSelectItemClickListener implements AdapterView.OnItemClickListener {
    final SelectMemberActivity activity;

    MemberSelectItemClickListener(SelectMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        activity.selectedMember = (MembersModel) view.getTag(R.layout.layout_addmember_child_item);
        activity.memberAdapter.setData(activity.members, i);
        activity.memberAdapter.notifyDataSetChanged();
    }
}
