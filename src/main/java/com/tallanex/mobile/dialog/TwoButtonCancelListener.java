/*
 * Cancel handler for TwoButtonDialog: it dismisses the dialog, then calls the callback's cancel(),
 * so the callback runs with the window already closed.
 */
package com.tallanex.mobile.dialog;

import android.view.View;

/**
 * 双按钮弹窗取消按钮点击监听器
 */
class TwoButtonCancelListener implements View.OnClickListener {
    final TwoButtonDialog twoButtonDialog;

    TwoButtonCancelListener(TwoButtonDialog twoButtonDialog) {
        this.twoButtonDialog = twoButtonDialog;
    }

    @Override
    public void onClick(View source) {
        twoButtonDialog.dialog.dismiss();
        twoButtonDialog.callback.cancel();
    }
}
