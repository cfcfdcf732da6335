/*
 * Closes the ADActivity it was given by calling finish on it whenever the attached view is
 * clicked.
 */
package com.tallanex.mobile.ui.ad;

import android.view.View;

class AdFinishClickListener implements View.OnClickListener {
    final ADActivity activity;

    AdFinishClickListener(ADActivity adActivity) {
        this.activity = adActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
