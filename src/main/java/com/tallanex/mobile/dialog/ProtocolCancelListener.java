/*
 * Cancel handler for ProtocolDialog: it dismisses the dialog, then calls the callback's cancel(),
 * so the callback runs with the window already closed.
 */
package com.tallanex.mobile.dialog;

import android.view.View;

/**
 * 用户协议弹窗取消按钮点击监听器
 */
class ProtocolCancelListener implements View.OnClickListener {
    final ProtocolDialog protocolDialog;

    ProtocolCancelListener(ProtocolDialog protocolDialog) {
        this.protocolDialog = protocolDialog;
    }

    @Override
    public void onClick(View source) {
        protocolDialog.dialog.dismiss();
        protocolDialog.callback.cancel();
    }
}
