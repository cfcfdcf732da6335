/*
 * Provides a clickable span whose onClick does nothing. It only restyles its text with a fixed
 * color resource and removes the underline.
 */
package com.tallanex.mobile.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.tallanex.mobile.R;

public class NoUnderlineClickSpan extends ClickableSpan {
    private Context context;

    public NoUnderlineClickSpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(@NonNull View widget) {

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The color is looked up from the stored context each time the span's text is drawn.
        ds.setColor(context.getResources().getColor(R.color.text_color_333333));
        ds.setUnderlineText(false);
    }
}
