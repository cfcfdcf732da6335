/*
 * Clickable span that holds a GrantPrivacyDialog. A tap starts StoryActivity with that dialog's
 * context and the code 7.
 */
package com.tallanex.mobile.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.tallanex.mobile.ui.StoryActivity;

/**
 * 协议点击事件监听器
 */
class UserAgreementSpan extends ClickableSpan {
    final GrantPrivacyDialog privacyDialog;

    UserAgreementSpan(GrantPrivacyDialog privacyDialog) {
        super();
        this.privacyDialog = privacyDialog;
    }

    @Override
    public void onClick(@NonNull View widget) {
        StoryActivity.start(privacyDialog.context, 7);
    }

    /**
     * super.updateDrawState is not called, so neither an underline nor the link color is applied.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);    //去除下划线
    }
}
