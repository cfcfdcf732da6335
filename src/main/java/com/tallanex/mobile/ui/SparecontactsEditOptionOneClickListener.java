/*
 * Click handler for one option in a relation picker that puts the label 外公 into the target
 * TextView and hides the picker.
 */
package com.tallanex.mobile.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanex.mobile.R;

class SparecontactsEditOptionOneClickListener implements View.OnClickListener {
    final SparecontactsEditActivity activity;

    SparecontactsEditOptionOneClickListener(SparecontactsEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The target TextView comes from the option's plain tag, and the picker layout comes from
        // the tag stored under contact_select_layout.
        TextView tv = (TextView) view.getTag();
        tv.setText("外公");
        LinearLayout selectLayout = (LinearLayout) view.getTag(R.id.contact_select_layout);
        selectLayout.setVisibility(View.GONE);
    }
}
