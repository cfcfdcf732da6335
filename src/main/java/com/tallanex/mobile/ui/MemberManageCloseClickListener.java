/*
 * Closes the member manage screen whenever the view this listener is attached to is clicked, by
 * finishing the stored activity.
 */
package com.tallanex.mobile.ui;

import android.view.View;

class MemberManageCloseClickListener implements View.OnClickListener{
    final MemberManageActivity activity;

    MemberManageCloseClickListener(MemberManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
