/*
 * On confirm, a logged-in user goes to the privilege verification request and anyone else is sent
 * to the login screen; cancel does nothing.
 */
package com.tallanex.mobile;

import com.tallanex.mobile.dialog.NewPeopleDialog;
import com.tallanex.mobile.ui.LoginActivityV3;

class ReloginCallback implements NewPeopleDialog.NewPeopleCallback {

    final MainActivity activity;

    ReloginCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        if (BaseApplication.getInstance().isLoggedIn()) {
            activity.privilegeRequest.requestVerify();
        } else {
            LoginActivityV3.start(activity);
        }
    }

    @Override
    public void cancel() {

    }
}
