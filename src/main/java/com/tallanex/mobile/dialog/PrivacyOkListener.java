/*
 * Agree handler for GrantPrivacyDialog: it dismisses that dialog's window first, then calls its
 * listener's onConfirm().
 */
package com.tallanex.mobile.dialog;

import android.view.View;

/**
 * 获取隐私授权弹窗同意按钮点击监听器
 */
class PrivacyOkListener implements View.OnClickListener {
    final GrantPrivacyDialog privacyDialog;

    PrivacyOkListener(GrantPrivacyDialog privacyDialog) {
        this.privacyDialog = privacyDialog;
    }

    @Override
    public void onClick(View v) {
        privacyDialog.dialog.dismiss();
        privacyDialog.listener.onConfirm();
    }
}
