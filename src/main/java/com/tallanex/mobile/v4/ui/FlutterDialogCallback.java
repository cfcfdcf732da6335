/*
 * Confirm callback for the quit-app dialog; it logs out and returns to login by calling
 * ActivityFlutter.logoutToLogin with the stored activity and context.
 */
package com.tallanex.mobile.v4.ui;

import android.content.Context;

import com.tallanex.mobile.dialog.QuitAppDialog;

class FlutterDialogCallback implements QuitAppDialog.QuitAppDialogListener {
    final ActivityFlutter flutter;
    final Context context;
    FlutterDialogCallback(ActivityFlutter flutter, Context context) {
        this.flutter = flutter;
        this.context = context;
    }

    @Override
    public void onConfirm() {
        ActivityFlutter.logoutToLogin(flutter, context);
    }
}
