/*
 * Applies a fixed relation label for a contact: the clicked option's plain tag names the TextView
 * that receives it, and its contact_select_layout tag the picker that gets hidden.
 */
package com.tallanex.mobile.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanex.mobile.R;

class RelationTagSecondListener implements
    android.view.View.OnClickListener {
  final SparecontactsEditActivity activity;

    public void onClick(View v) {
        ((TextView) v.getTag()).setText("妈妈");
        ((LinearLayout)v.getTag(R.id.contact_select_layout)).setVisibility(View.GONE);
    }

    RelationTagSecondListener (
    		SparecontactsEditActivity sparecontactseditactivity) {
        activity = sparecontactseditactivity;
    }
}
