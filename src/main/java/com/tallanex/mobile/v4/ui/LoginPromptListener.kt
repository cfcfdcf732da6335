/*
 * Handles the confirm button of NewPeopleDialog for MainV4Activity: a logged-in user starts
 * requestVerify on the activity's data loader, anyone else is sent to the login screen, and cancel
 * does nothing.
 */
package com.tallanex.mobile.v4.ui

import com.tallanex.mobile.BaseApplication
import com.tallanex.mobile.dialog.NewPeopleDialog
import com.tallanex.mobile.ui.LoginActivityV3

class LoginPromptListener(private val activity: MainV4Activity) : NewPeopleDialog.NewPeopleCallback {
    override fun onConfirm() {
        if (BaseApplication.getInstance().isLoggedIn()) {
            MainV4Activity.getDataLoader(activity)!!.requestVerify()
        } else {
            //跳转登录页面
            LoginActivityV3.start(activity)
        }
    }

    override fun cancel() {
    }
}
