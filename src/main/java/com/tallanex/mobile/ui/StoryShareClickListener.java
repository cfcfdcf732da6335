/*
 * Opens the share screen from the story screen. It passes the extra from set to 4 and the
 * activity's adModel under admodel.
 */
package com.tallanex.mobile.ui;

import android.content.Intent;
import android.view.View;

class StoryShareClickListener implements View.OnClickListener{
    final StoryActivity activity;

    StoryShareClickListener(StoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("from", 4);
        intent.putExtra("admodel", activity.adModel);
        activity.startActivity(intent);
    }
}
