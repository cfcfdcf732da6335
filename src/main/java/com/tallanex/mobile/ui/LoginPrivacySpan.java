/*
 * Clickable span in the login screen text. A tap opens StoryActivity with the argument 8, and the
 * link is drawn without the default underline.
 */
package com.tallanex.mobile.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

class LoginPrivacySpan extends ClickableSpan {
    final LoginActivityV3 activity;

    LoginPrivacySpan(LoginActivityV3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        StoryActivity.start(activity, 8);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
