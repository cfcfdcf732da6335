// Missing from the first commit; written from its callers (time/date picker dialogs): screen size and wheel formatter.
package com.tallanex.mobile.wheelview;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.NumberPicker;

/**
 * Gives the wheels the screen height and the two-digit formatter their numbers are shown with.
 */
public class TimeWheelAdapter {

    private final Activity activity;

    public TimeWheelAdapter(Activity activity) {
        this.activity = activity;
    }

    public int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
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

    static class TwoDigitFormatter implements NumberPicker.Formatter {
        @Override
        public String format(int value) {
            return value < 10 ? "0" + value : String.valueOf(value);
        }
    }
}
