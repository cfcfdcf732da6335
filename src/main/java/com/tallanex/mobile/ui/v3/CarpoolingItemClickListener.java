// Missing from the first commit; written from its caller: a tap on a same-school line.
package com.tallanex.mobile.ui.v3;

import android.view.View;
import android.widget.AdapterView;

import com.tallanex.mobile.model.route.LineModel;
import com.tallanex.mobile.model.route.StopUserModel;

import app.util.AppUtils;

/**
 * Opens the join screen for a line with free seats, otherwise the line-full notice. A shared line
 * (allType 0) holds driverSeats riders (3 when unset); an exclusive line (allType 1) is always full.
 */
class CarpoolingItemClickListener implements AdapterView.OnItemClickListener {
    final CarpoolingActivity activity;

    CarpoolingItemClickListener(CarpoolingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LineModel line = activity.lines.get(position);
        // riders adds up stopNums over all stops. For example, stops with 1 and 2 riders give 3.
        int riders = 0;
        if (line.stopUsers != null) {
            for (StopUserModel user : line.stopUsers) {
                riders += user.stopNums;
            }
        }
        // An empty driverSeats counts as 3 seats. A non-numeric value throws
        // NumberFormatException.
        int seats = AppUtils.isEmpty(line.driverSeats) ? 3 : Integer.parseInt(line.driverSeats);
        // The join screen opens only for a shared line with a free seat. With 3 riders and 3
        // seats, the notice shows instead.
        if (line.allType == 0 && riders < seats) {
            CarpoolAddActivity.start(activity, line.lineId, activity.homePoi);
        } else {
            CarpoolingActivity.showLineFullDialog(activity);
        }
    }
}
