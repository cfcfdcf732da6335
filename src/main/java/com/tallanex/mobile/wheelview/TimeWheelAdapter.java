// Missing from the first commit; written from its callers (time/date picker dialogs): screen size and wheel formatter.
package com.tallanex.mobile.wheelview;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Gives the wheels the screen height and the two-digit formatter their numbers are shown with, and
 * builds each wheel.
 */
public class TimeWheelAdapter {

    private final Activity activity;

    public TimeWheelAdapter(Activity activity) {
        this.activity = activity;
    }

    public int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Needs an activity attached to its window. The height is in pixels and follows the
        // current orientation.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public int getHeight() {
        return getScreenHeight();
    }

    /** Shows 7 as "07". */
    public NumberPicker.Formatter createAdapter() {
        return new TwoDigitFormatter();
    }

    /** A wheel from min to max, added to the row in an equal share of its width. */
    static NumberPicker newWheel(LinearLayout view, int min, int max, NumberPicker.Formatter formatter) {
        NumberPicker wheel = new NumberPicker(view.getContext());
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        if (formatter != null) {
            wheel.setFormatter(formatter);
        }
        // Keeps the wheel's inner text field from taking focus, so no keyboard opens and values
        // change only by scrolling.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Weights split width only in a horizontal row. Each wheel added takes an equal share,
        // however many there are.
        view.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * Used for both what the wheels show and the text they return.
     */
    static class TwoDigitFormatter implements NumberPicker.Formatter {
        @Override
        public String format(int value) {
            // Only 0 to 9 get a leading zero, so 7 becomes "07" and -3 stays "-3".
            return value < 10 ? "0" + value : String.valueOf(value);
        }
    }
}
