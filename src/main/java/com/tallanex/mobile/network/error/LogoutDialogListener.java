/*
 * Handles confirmation of the quit dialog that ProgressSubscriber shows on an invalid token. It
 * replaces the stored login with an empty LoginModel, clears the push-bound and logged-in flags,
 * then opens the login screen from the stored context.
 */
package com.tallanex.mobile.network.error;

import android.content.Context;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.dialog.QuitAppDialog;
import com.tallanex.mobile.model.LoginModel;
import com.tallanex.mobile.ui.LoginActivityV3;

class LogoutDialogListener implements QuitAppDialog.QuitAppDialogListener {
  final ProgressSubscriber subscriber;
  final Context context;

  LogoutDialogListener(ProgressSubscriber subscriber, Context context) {
    this.subscriber = subscriber;
    this.context = context;
  }

  @Override
  public void onConfirm() {
    //清除登录信息并跳转到登录页
    BaseApplication application = BaseApplication.getInstance();
    application.setLoginModel(new LoginModel());
    application.setPushBound(false);
    application.setLoggedIn(false);
    LoginActivityV3.start(context);
  }
}
