/*
 * Clickable span that holds a GrantPrivacyDialog; a tap starts StoryActivity with that dialog's
 * context and the code 17.
 */
package com.tallanex.mobile.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.tallanex.mobile.ui.StoryActivity;

class RegisterProtocolSpan extends ClickableSpan {
    final GrantPrivacyDialog privacyDialog;

    RegisterProtocolSpan(GrantPrivacyDialog privacyDialog) {
        super();
        this.privacyDialog = privacyDialog;
    }

    @Override
    public void onClick(@NonNull View widget) {
        StoryActivity.start(privacyDialog.context, 17);
    }

    /**
     * super.updateDrawState is not called, so neither an underline nor the link color is applied.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);    //去除下划线
    }
}
