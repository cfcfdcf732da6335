/*
 * Draws a vertical A–Z index bar on a Button and reports which letter the finger is on. Each touch
 * Y is mapped to one of 26 equal bands. Pressing down, or dragging into a new band, calls
 * onLetterSelected. Lifting the finger or leaving the band range calls onReleased and clears the
 * selection. Every event redraws the bar, with the selected letter larger, bold and red. Text size
 * scales with the screen width, which is read through the context cast to Activity, so the view
 * must be created with an Activity context.
 */
package com.tallanex.mobile.pinyin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * onDraw creates a new DisplayMetrics on every pass, and this annotation silences the lint warning
 * about that allocation.
 */
@SuppressLint("DrawAllocation")
public class AssortView extends Button {
    private Context context;
    /**
     * Both the band size in touch handling and the row height in drawing come from the length of
     * this array.
     */
    private String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
        "V", "W", "X", "Y", "Z" };

    public AssortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AssortView(Context context) {
        super(context);
        this.context = context;
    }

    private Paint paint = new Paint();

    /**
     * -1 means nothing is selected; onDraw compares it with each row index, so -1 highlights no
     * letter.
     */
    private int selectedIndex = -1;

    private OnLetterChangeListener listener;

    /**
     * 设置触摸监听器
     */
    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 获取点下的Y坐标
        float y = ev.getY();
        // 根据触摸位置计算字母索引
        final int idx = (int) (y / getHeight() * letters.length);
        // Example with height 520: y=130 gives 130/520*26=6.5, cast to 6, so "G". Because the cast
        // truncates toward zero, a y just above the top (e.g. -10 → -0.5) still maps to 0 ("A"),
        // while y=520 gives 26 and falls outside.
        if (idx >= 0 && idx < letters.length) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    selectedIndex = idx;
                    if (listener != null) {
                        listener.onLetterSelected(letters[idx]);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The callback fires only when the band changes, so dragging within one letter
                    // does not repeat it.
                    if (selectedIndex != idx) {
                        selectedIndex = idx;
                        if (listener != null) {
                            listener.onLetterSelected(letters[idx]);
                        }
                    }
                    break;
                // Other actions, such as ACTION_CANCEL, go to default and leave the selection as
                // it is.
                case MotionEvent.ACTION_UP:
                    if (listener != null) {
                        listener.onReleased();
                    }
                    selectedIndex = -1;
                    break;
                default:
                    break;
            }
        }
        else {// 手指移动到字母区外的处理
            // Any event outside the bands runs this branch, including repeated MOVE events, so
            // onReleased can fire many times while the finger stays outside.
            selectedIndex = -1;
            if (listener != null) {
                listener.onReleased();
            }
        }
        invalidate();
        // Returning true without calling super consumes every event here, so the whole gesture
        // stays with this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 获取高度和宽度
        int height = getHeight();
        int width = getWidth();

        // Integer division, e.g. 520/26 = 20; leftover pixels when the height doesn't divide
        // evenly stay empty at the bottom.
        int singleHeight = height / letters.length;

        // 获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 绘制每个字母
        for (int i = 0; i < letters.length; i++) {
            // 设置抗锯齿
            paint.setAntiAlias(true);
            // Colour, size and bold are set again on each loop pass because paint.reset() at the
            // end of the loop clears them.
            paint.setColor(0xff333333);
            // Text size scales as 36/1080 of the screen width in integer arithmetic: 1080 px gives
            // 36, 720 px gives 24, and the selected letter (39/1080) gets 26 at 720 px.
            paint.setTextSize(dm.widthPixels * 36 / 1080);

            // 手指点击到字母位置的处理
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#fe5a54"));
                paint.setFakeBoldText(true);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setTextSize(dm.widthPixels * 39 / 1080);
            }

            // Centres the letter horizontally; posY is the text baseline at the bottom of band i,
            // e.g. 20*(i+1) when bands are 20 px tall.
            float posX = width / 2 - paint.measureText(letters[i]) / 2;
            float posY = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], posX, posY, paint);

            // 重置画笔
            paint.reset();

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 触摸监听器
     */
    public interface OnLetterChangeListener {
        /**
         * Called on ACTION_UP and whenever a touch falls outside the letter bands.
         */
        void onReleased();

        /**
         * 选中的字母
         */
        void onLetterSelected(String letter);
    }
}
