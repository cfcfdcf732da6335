/*
 * OK handler for ProtocolDialog: it dismisses the dialog, then calls the callback's onConfirm().
 */
package com.tallanex.mobile.dialog;

import android.view.View;

/**
 * 用户协议弹窗确认按钮点击监听器
 */
class ProtocolOkListener implements View.OnClickListener {
    final ProtocolDialog protocolDialog;

    ProtocolOkListener(ProtocolDialog protocolDialog) {
        this.protocolDialog = protocolDialog;
    }

    @Override
    public void onClick(View source) {
        protocolDialog.dialog.dismiss();
        protocolDialog.callback.onConfirm();
    }
}
