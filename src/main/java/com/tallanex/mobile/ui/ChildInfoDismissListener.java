/*
 * Closes the activity's district dialog when the attached view is clicked; districtDialog must be
 * set before any click arrives.
 */
package com.tallanex.mobile.ui;

import android.view.View;

class ChildInfoDismissListener implements
    android.view.View.OnClickListener {
  final ChildInfoActivity activity;

    ChildInfoDismissListener (ChildInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.districtDialog.dismiss();
    }
}
