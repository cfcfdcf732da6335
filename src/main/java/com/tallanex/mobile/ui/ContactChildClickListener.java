/*
 * Opens the info screen for a tapped contact row. The row's model is read from the view tag stored
 * under the item layout id, and its uid is passed as the check_uid extra. Returning true tells the
 * list that the click was handled.
 */
package com.tallanex.mobile.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.ContactChildModel;

class ContactChildClickListener implements ExpandableListView.OnChildClickListener {
    final ContactActivity activity;

    ContactChildClickListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        ContactChildModel model = (ContactChildModel) v.getTag(R.layout.layout_blaklist_item);
        Intent intent = new Intent(activity, InfoActivity.class);
        intent.putExtra("check_uid", model.uid);
        activity.startActivity(intent);
        return true;
    }
}
