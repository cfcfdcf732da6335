/*
 * Draws outlined text by keeping a hidden TextView whose paint strokes glyph outlines in white,
 * drawing it first and this view's own text on top. onMeasure copies the text and size to it,
 * onLayout gives it the same bounds, and setLayoutParams shares the params, so both draw the same
 * glyphs in the same place.
 */
package com.tallanex.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.util.DeviceUtils;

public class StrokeTextView extends TextView {

    private TextView strokeView = null;

    public StrokeTextView(Context context) {
        super(context);
        strokeView = new TextView(context);
        TextPaint paint = strokeView.getPaint();
        paint.setStrokeWidth(DeviceUtils.dpToPx(5)); // 设置描边宽度
        paint.setStyle(Paint.Style.STROKE); // 设置画笔样式为描边
        strokeView.setTextColor(getResources().getColor(R.color.white)); // 设置描边颜色
        // Gravity is copied only here, so later gravity changes reach this view alone.
        strokeView.setGravity(getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        strokeView.draw(canvas); // 先绘制描边文本
        super.onDraw(canvas); // 再绘制原始文本
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence strokeText = strokeView.getText();
        CharSequence originalText = getText();
        // Text is copied when it differs, and a redraw is posted so the outline catches up.
        if (strokeText == null || !strokeText.equals(originalText)) {
            strokeView.setText(originalText);
            postInvalidate();
        }
        if (strokeView.getTextSize() != getTextSize()) {
            // getTextSize is in pixels, so the size is set in px to match exactly.
            strokeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }
}
