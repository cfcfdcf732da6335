/*
 * OK handler for TwoButtonDialog: it dismisses the dialog, then calls the callback's onConfirm(),
 * so the callback runs with the window already closed.
 */
package com.tallanex.mobile.dialog;

import android.view.View;

/**
 * 双按钮弹窗确认按钮点击监听器
 */
class TwoButtonOkListener implements View.OnClickListener {
    final TwoButtonDialog twoButtonDialog;

    TwoButtonOkListener(TwoButtonDialog twoButtonDialog) {
        this.twoButtonDialog = twoButtonDialog;
    }

    @Override
    public void onClick(View source) {
        twoButtonDialog.dialog.dismiss();
        twoButtonDialog.callback.onConfirm();
    }
}
