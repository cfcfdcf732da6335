/*
 * Click handler for one option in a drop-down list on the user info screen. It always hides the
 * option layout. Unless this listener was built for position 1, it stores the tapped view's
 * Integer tag as relationCode and shows the matching item's name in the label.
 */
package com.tallanex.mobile.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanex.mobile.model.NormalModel;

import java.util.List;

class UserInfoOptionClickListener implements View.OnClickListener {
    final UserInfoChangeActivity activity;
    final LinearLayout layout;
    final int position;
    final TextView label;
    final List items;

    UserInfoOptionClickListener(UserInfoChangeActivity activity, LinearLayout layout, int position, TextView label, List items) {
        this.activity = activity;
        this.layout = layout;
        this.position = position;
        this.label = label;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        layout.setVisibility(View.GONE);
        if (position != 1) {
            activity.relationCode = (Integer) view.getTag();
            // Tags count from 1 while the list counts from 0, so a tag of 2 shows the name at
            // items.get(1).
            label.setText(((NormalModel) items.get(((Integer) view.getTag()) - 1)).name);
        }
    }
}
