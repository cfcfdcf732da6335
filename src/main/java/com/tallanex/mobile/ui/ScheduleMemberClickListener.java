/*
 * Opens SelectMemberActivity when a schedule member row is tapped. It passes the static group id
 * as groupid and the tapped row's adapter position as the tag extra.
 */
package com.tallanex.mobile.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ScheduleMemberClickListener implements AdapterView.OnItemClickListener{
    final ScheduleActivity activity;

    ScheduleMemberClickListener(ScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, SelectMemberActivity.class);
        intent.putExtra("groupid", ScheduleActivity.groupId);
        intent.putExtra("tag", position);
        activity.startActivity(intent);
    }
}
