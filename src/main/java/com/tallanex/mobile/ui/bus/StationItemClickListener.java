/*
 * Opens InfoActivity for the member at the tapped grid position, passing that member's uid as the
 * check_uid extra. Nothing happens when the member list is null or the member has no uid.
 */
package com.tallanex.mobile.ui.bus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tallanex.mobile.ui.InfoActivity;

class StationItemClickListener implements AdapterView.OnItemClickListener {
    final StationDetailActivity activity;

    StationItemClickListener(StationDetailActivity stationDetailActivity) {
        this.activity = stationDetailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Position i indexes detailModel.list, the same list bindDetail passed to MemberAdapter,
        // so positions line up with the grid.
        if (activity.detailModel.list != null && activity.detailModel.list.get(i).uid != null) {
            Intent intent = new Intent(activity, InfoActivity.class);
            String checkUidKey = InfoActivity.EXTRA_CHECK_UID;
            intent.putExtra("check_uid", activity.detailModel.list.get(i).uid);
            activity.startActivity(intent);
        }
    }
}
