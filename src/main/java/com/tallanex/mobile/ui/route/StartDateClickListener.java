/*
 * Confirm-click for CreateRouteActivity's date picker: it rejects a too-early month with a toast,
 * and otherwise stores and shows the picked date and closes the dialog.
 */
package com.tallanex.mobile.ui.route;

import android.view.View;

import app.util.AppUtils;

class StartDateClickListener implements View.OnClickListener {
    final CreateRouteActivity activity;

    final int year, month;

    StartDateClickListener(CreateRouteActivity a, int y, int m) {
        this.activity = a;
        this.year = y;
        this.month = m;
    }

    @Override
    public void onClick(View v) {
        // Only the constructor's year is checked, so any other year passes; with month 4, selected
        // month 4 is rejected (5 > 4) while 5 is accepted.
        if (activity.timePicker.getSelectedYear() == year) {
            if (month + 1 > activity.timePicker.getSelectedMonth()) {
                AppUtils.showShortToast(activity, "选择日期不能小于当前日期");
                return;
            }
        }
        activity.startDate = activity.timePicker.getSelectedDate();
        activity.startDateTv.setText(activity.startDate);
        activity.timeDialog.dismiss();

    }

}
