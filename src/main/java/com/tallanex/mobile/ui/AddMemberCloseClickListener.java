/*
 * Closes the add-member screen whenever the view this listener is attached to is clicked, by
 * finishing the stored activity.
 */
package com.tallanex.mobile.ui;

import android.view.View;

class AddMemberCloseClickListener implements View.OnClickListener{
    final AddMemberV2Activity activity;

    AddMemberCloseClickListener(AddMemberV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
