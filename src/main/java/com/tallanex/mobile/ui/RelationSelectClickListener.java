/*
 * Writes a fixed relation label into the TextView held as the clicked view's plain tag. It then
 * hides the LinearLayout stored under the contact_select_layout tag key, so both tags must be set
 * on the view beforehand.
 */
package com.tallanex.mobile.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanex.mobile.R;

class RelationSelectClickListener implements View.OnClickListener {
    final SparecontactsEditActivity activity;

    RelationSelectClickListener(SparecontactsEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((TextView) v.getTag()).setText("姐姐");
        ((LinearLayout) v.getTag(R.id.contact_select_layout)).setVisibility(View.GONE);
    }
}
