/*
 * Cancel handler for GrantPrivacyDialog: it dismisses that dialog's window first, then calls its
 * listener's cancel().
 */
package com.tallanex.mobile.dialog;

import android.view.View;

/**
 * 获取隐私授权弹窗取消按钮点击监听器
 */
class PrivacyCancelListener implements View.OnClickListener {
    final GrantPrivacyDialog privacyDialog;

    PrivacyCancelListener(GrantPrivacyDialog privacyDialog) {
        this.privacyDialog = privacyDialog;
    }

    @Override
    public void onClick(View v) {
        privacyDialog.dialog.dismiss();
        privacyDialog.listener.cancel();
    }
}
