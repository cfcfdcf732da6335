/*
 * Shows or hides the LinearLayout stored as the clicked view's plain tag. VISIBLE becomes GONE,
 * and any other state, INVISIBLE included, becomes VISIBLE.
 */
package com.tallanex.mobile.ui;

import android.view.View;
import android.widget.LinearLayout;

class ContactLayoutToggleListener implements View.OnClickListener {
    final SparecontactsEditActivity activity;

    ContactLayoutToggleListener(SparecontactsEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LinearLayout layout = (LinearLayout) v.getTag();
        layout.setVisibility(layout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
