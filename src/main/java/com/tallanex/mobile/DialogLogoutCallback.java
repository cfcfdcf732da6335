/*
 * Confirming the quit dialog logs the user out: the application gets a fresh empty login model and
 * has its channel-uploaded and logged-in flags cleared, and then the login screen opens.
 */
package com.tallanex.mobile;

import android.content.Context;
import com.tallanex.mobile.dialog.QuitAppDialog;
import com.tallanex.mobile.model.LoginModel;
import com.tallanex.mobile.ui.LoginActivityV3;

class DialogLogoutCallback implements QuitAppDialog.QuitAppDialogListener {

    final  ErrorHandler errorHandler;
    final Context context;

    DialogLogoutCallback(ErrorHandler errorHandler1, Context context1) {
        this.errorHandler = errorHandler1;
        this.context = context1;
    }

    @Override
    public void onConfirm() {
        BaseApplication app = BaseApplication.getInstance();
        app.setLoginModel(new LoginModel());
        app.setChannelUploaded(false);
        app.setLoggedIn(false);
        // Opening login comes after the state reset, so the login screen starts with the
        // application already logged out.
        LoginActivityV3.start(context);
    }
}
