/*
 * List-item listener for CreateRouteActivity's riding-number dialog: the tapped entry becomes the
 * activity's ridingNum, is shown in ridingNumTv, and the dialog is closed.
 */
package com.tallanex.mobile.ui.route;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class RidingNumItemClickListener implements AdapterView.OnItemClickListener {

    final CreateRouteActivity activity;

    final List items;

    RidingNumItemClickListener(CreateRouteActivity a, List l) {
        this.activity = a;
        this.items = l;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Every entry must be a String and position must index items, or the cast or get throws.
        activity.ridingNum = (String) items.get(position);
        activity.ridingNumTv.setText(activity.ridingNum);
        activity.ridingNumDialog.dismiss();

    }

}
