/*
 * Sets a contact's relation to this option's fixed label, using the clicked view's plain tag as
 * the TextView to fill and its contact_select_layout tag as the picker to hide.
 */
package com.tallanex.mobile.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanex.mobile.R;

class RelationTagThirdListener implements
    android.view.View.OnClickListener {

  final SparecontactsEditActivity activity;

    public void onClick(View v) {
        ((TextView) v.getTag()).setText("爷爷");
        ((LinearLayout)v.getTag(R.id.contact_select_layout)).setVisibility(View.GONE);
    }

    RelationTagThirdListener (
    		SparecontactsEditActivity sparecontactseditactivity) {
        activity = sparecontactseditactivity;
    }
}
