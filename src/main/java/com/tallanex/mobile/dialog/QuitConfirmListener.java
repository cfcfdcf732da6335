/*
 * Confirm handler for QuitAppDialog. It calls onConfirm() before dismissing, so the callback runs
 * while the dialog is still open.
 */
package com.tallanex.mobile.dialog;

import android.view.View;

/**
 * 退出确认键点击监听器
 */
class QuitConfirmListener implements View.OnClickListener {
    final QuitAppDialog quitDialog;

    QuitConfirmListener(QuitAppDialog quitDialog) {
        this.quitDialog = quitDialog;
    }

    @Override
    public void onClick(View v) {
        quitDialog.callback.onConfirm();
        quitDialog.dialog.dismiss();
    }
}
