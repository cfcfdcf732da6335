/*
 * Clickable text span that holds a GrantPrivacyDialog. A tap starts StoryActivity with that
 * dialog's context and the code 8.
 */
package com.tallanex.mobile.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.tallanex.mobile.ui.StoryActivity;

/**
 * 协议链接点击监听器
 */
class PrivacyPolicySpan extends ClickableSpan {
    final GrantPrivacyDialog privacyDialog;

    PrivacyPolicySpan(GrantPrivacyDialog privacyDialog) {
        super();
        this.privacyDialog = privacyDialog;
    }

    @Override
    public void onClick(@NonNull View widget) {
        StoryActivity.start(privacyDialog.context, 8);
    }

    /**
     * super.updateDrawState is not called, so the default link color is skipped as well as the
     * underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);    //去除下划线
    }
}
