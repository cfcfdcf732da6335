/*
 * Confirms the birthday picker by copying the wheel's current date text into the birthday field,
 * then dismissing the picker dialog.
 */
package com.tallanex.mobile.ui;

import android.view.View;

class ChildInfoPickConfirmListener implements
    android.view.View.OnClickListener {

  final ChildInfoActivity activity;

    ChildInfoPickConfirmListener(ChildInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        String s = activity.birthdayWheel.getDateText();
        activity.birthdayView.setText(s);
        activity.birthdayDialog.dismiss();
    }
}
