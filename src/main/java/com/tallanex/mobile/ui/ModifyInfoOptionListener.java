/*
 * Handles a tap on one option in a drop-down layout: the layout is always hidden, and unless mode
 * is 1 the option is also applied.
 */
package com.tallanex.mobile.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanex.mobile.model.IdentitiesModel;

import java.util.List;

class ModifyInfoOptionListener implements
    android.view.View.OnClickListener {
  final ModifyInfoActivity activity;
  final LinearLayout layout;
  final List items;
  final int mode;
  final TextView valueView;

    ModifyInfoOptionListener (
    		ModifyInfoActivity activity1, LinearLayout linearlayout, int i, TextView textview, List list) {
        activity = activity1;
        layout = linearlayout;
        mode = i;
        valueView = textview;
        items = list;
    }

    public void onClick(View view) {
        layout.setVisibility(View.GONE);
        if(mode != 1) {
        	// The view tag is a 1-based option number: tag 3 sets sendType to 3 and shows the name
        	// of items.get(2), which must be an IdentitiesModel.
        	activity.sendType = (Integer) view.getTag();
            valueView.setText(((IdentitiesModel) items.get(((Integer) view.getTag()).intValue() - 1)).name);
        }
    }
}
