/*
 * Click handler for one option in a contact relation picker. It writes the fixed label 哥哥 into the
 * TextView held as the view's plain tag.
 */
package com.tallanex.mobile.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanex.mobile.R;

class SparecontactsEditOptionFiveClickListener implements View.OnClickListener {
    final SparecontactsEditActivity activity;

    SparecontactsEditOptionFiveClickListener(SparecontactsEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TextView tv = (TextView) view.getTag();
        tv.setText("哥哥");
        // The picker layout must be stored under the contact_select_layout tag key; hiding it
        // closes the picker.
        LinearLayout selectLayout = (LinearLayout) view.getTag(R.id.contact_select_layout);
        selectLayout.setVisibility(View.GONE);
    }
}
