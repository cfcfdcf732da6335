/*
 * Closes the story screen whenever the view this listener is attached to is clicked, by finishing
 * the stored activity.
 */
package com.tallanex.mobile.ui;

import android.view.View;

class StoryCloseClickListener implements View.OnClickListener{
    final StoryActivity activity;

    StoryCloseClickListener(StoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
