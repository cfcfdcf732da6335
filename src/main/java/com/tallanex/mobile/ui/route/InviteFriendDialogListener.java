/*
 * Share-dialog listener for MyRouteDetailActivity whose confirm action depends on the type passed
 * to the constructor, while cancel does nothing.
 */
package com.tallanex.mobile.ui.route;

import com.tallanex.mobile.dialog.LineShareDialog;
import com.tallanex.mobile.ui.InvitateFriendActivity;

class InviteFriendDialogListener implements LineShareDialog.LineShareListener {

    final MyRouteDetailActivity activity;

    final int dialogType;

    InviteFriendDialogListener(MyRouteDetailActivity a, int t) {
        this.activity = a;
        this.dialogType = t;
    }

    @Override
    public void onConfirm() {
        // Only type 2 opens InvitateFriendActivity, and confirming with any other type leaves the
        // screen unchanged.
        if (dialogType == 2)
            InvitateFriendActivity.start(activity);
    }

    @Override
    public void cancel() {

    }

}
