/*
 * Click listener that dismisses the dialog held in MyRouteDetailActivity's dialog field, so that
 * field must be non-null when the click arrives.
 */
package com.tallanex.mobile.ui.route;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final MyRouteDetailActivity activity;

    DismissDialogClickListener(MyRouteDetailActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }

}
