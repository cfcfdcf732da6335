/*
 * Dismiss handler for QuitAppDialog. It writes false under the dialogSuitShow key through
 * AppPrefs, using the quit dialog's stored context, however the dialog was closed.
 */
package com.tallanex.mobile.dialog;

import android.content.DialogInterface;

import com.tallanex.mobile.prefs.AppPrefs;

/**
 * 退出弹窗关闭监听器
 */
class QuitDismissListener implements DialogInterface.OnDismissListener {
    final QuitAppDialog quitDialog;

    QuitDismissListener(QuitAppDialog quitDialog) {
        this.quitDialog = quitDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppPrefs.setBoolean(quitDialog.context, "dialogSuitShow", false);
    }
}
