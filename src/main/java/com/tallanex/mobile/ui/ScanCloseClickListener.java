/*
 * Closes the scan screen whenever the view this listener is attached to is clicked, by finishing
 * the stored activity.
 */
package com.tallanex.mobile.ui;

import android.view.View;

class ScanCloseClickListener implements View.OnClickListener{
    final ScanActivity activity;

    ScanCloseClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
