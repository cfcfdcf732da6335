/*
 * Removes one contact row from the edit form; the clicked button's tag must hold the row view to
 * take out of contactLayout.
 */
package com.tallanex.mobile.ui;

import android.view.View;

class ContactRemoveListener implements
    android.view.View.OnClickListener {
  final SparecontactsEditActivity activity;

    ContactRemoveListener (
    		SparecontactsEditActivity sparecontactseditactivity) {
        activity = sparecontactseditactivity;
    }

    public void onClick(View v) {
        View contactRemoveView = (View) v.getTag();
        activity.contactLayout.removeView(contactRemoveView);
    }
}
