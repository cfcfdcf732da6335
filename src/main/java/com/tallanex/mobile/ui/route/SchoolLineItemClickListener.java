/*
 * Handles a tap on a line in SamSchoolLineActivity: it either moves on to AddRouteActivity for
 * that line and closes the current screen, or shows the full-line warning.
 */
package com.tallanex.mobile.ui.route;

import android.view.View;
import android.widget.AdapterView;

import app.util.AppUtils;

import com.tallanex.mobile.model.route.LineModel;
import com.tallanex.mobile.model.route.StopUserModel;

class SchoolLineItemClickListener implements AdapterView.OnItemClickListener {
    final SamSchoolLineActivity activity;

    SchoolLineItemClickListener(SamSchoolLineActivity directAssociatedLineActivity) {
        this.activity = directAssociatedLineActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        LineModel line = activity.lines.get(position);
        // Seats taken are the sum of stopNums over the line's stopUsers, so entries of 1 and 2
        // give 3.
        int currentCount = 0;
        for (StopUserModel model : line.stopUsers) {
            currentCount += model.stopNums;
        }
        // With allType 0 the seat count is checked against capacity, with 1 the line is treated as
        // full at once, and any other value does nothing.
        if (line.allType == 0) {
            // Capacity is 3 unless driverSeats is non-empty, in which case it is parsed instead,
            // and a non-numeric value makes parseInt throw NumberFormatException.
            int allCount = 3;
            if (!AppUtils.isEmpty(line.driverSeats)) {
                allCount = Integer.parseInt(line.driverSeats);
            }
            // With 3 seats taken and the default capacity of 3, 3 < 3 fails and the warning is
            // shown instead.
            if (currentCount < allCount) {
                AddRouteActivity.start(activity, line.lineId);
                activity.finish();
                return;
            }
            SamSchoolLineActivity.showFullWarning(activity);
        } else if (line.allType == 1) {
            SamSchoolLineActivity.showFullWarning(activity);
        }


    }
}
