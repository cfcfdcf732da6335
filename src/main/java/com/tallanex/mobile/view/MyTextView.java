/*
 * Draws the text justified. onDraw does not call the superclass drawing; it walks the lines of the
 * view's Layout itself. Each line that is not the last and does not end in a newline is spread
 * across the measured width by drawing it one character at a time, with an even extra gap after
 * each character. Every other line is drawn unchanged at x 0. Two leading spaces, either ASCII or
 * full-width, are drawn without stretching.
 */
package com.tallanex.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyTextView extends AppCompatTextView {

    private int viewWidth;
    private int baseY;

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint tp = getPaint();
        tp.setColor(getCurrentTextColor());
        tp.drawableState = getDrawableState();
        // The target width is the full measured width, and every stretched line is spread to reach
        // it.
        viewWidth = getMeasuredWidth();
        String text = getText().toString();
        baseY = 0;
        // The first baseline sits one text size below the top, and every later line moves it down
        // by textHeight.
        baseY += (int) getTextSize();
        Layout layout = getLayout();
        // Before the first layout pass there is no Layout, so nothing is drawn.
        if (layout == null) {
            return;
        }
        Paint.FontMetrics fm = tp.getFontMetrics();
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        // Line pitch comes from the font height scaled by the line spacing attributes. For
        // example, a height of 37.2 rounds up to 38, times 1.2 gives 45.6, plus 4 gives 49.6,
        // which truncates to 49.
        textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());
        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            // The natural width is measured on the whole line, before any leading spaces are cut
            // off. The gap calculation below depends on this value.
            float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
            String line = text.substring(lineStart, lineEnd);
            if (i < layout.getLineCount() - 1) {
                if (line != null && line.length() != 0 && (line.charAt(line.length() - 1) != '\n')) {
                    float x = 0;
                    // Two leading ASCII spaces are drawn once and then the first two characters
                    // are dropped from the stretched part.
                    if (line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ') {
                        canvas.drawText("  ", x, baseY,
                                        getPaint());
                        float cw = StaticLayout.getDesiredWidth("  ", getPaint());
                        x += cw;
                        line = line.substring(2);
                    }
                    //不让段落最后一行拉伸排版
                    int size = (line.length() - 1);
                    int offset = 0;
                    // Two full-width ideographic spaces are drawn once at their natural width. The
                    // loop then starts past them, but they are still counted in size.
                    if (line.length() > 2 && line.charAt(0) == '　' && line.charAt(1) == '　') {
                        offset = 2;
                        String temp = line.substring(0, 2);
                        float cw = StaticLayout.getDesiredWidth(temp, getPaint());
                        canvas.drawText(temp, x, baseY, getPaint());
                        x += cw;
                    }
                    float d = (viewWidth - width) / size;

                    for (int j = offset; j < line.length(); j++) {
                        String c = String.valueOf(line.charAt(j));
                        float cw = StaticLayout.getDesiredWidth(c, getPaint());
                        canvas.drawText(c, x, baseY, getPaint());
                        x += cw + d;
                    }
                } else {
                    // A line that ends in a newline closes a paragraph, so it is drawn at its
                    // natural spacing.
                    canvas.drawText(line, 0, baseY, tp);
                }
            } else {
                canvas.drawText(line, 0, baseY, tp);
            }
            baseY += textHeight;
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    protected MyTextView() {
        super(null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
