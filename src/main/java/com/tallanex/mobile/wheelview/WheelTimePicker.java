// Missing from the first commit; written from its callers (TimePickerDialog, ArrivedTimeActivity): hour and minute wheels.
package com.tallanex.mobile.wheelview;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Two wheels in the given container: hours from 05 to 22 and minutes from 00 to 59. The hour is
 * given as a wheel position, so position 2 is 07 and 10 is 15 (the school-day defaults).
 */
public class WheelTimePicker {

    static final int FIRST_HOUR = 5;
    static final int LAST_HOUR = 22;

    public int screenHeight;
    /** Formats the wheel numbers; two digits when not set. */
    public NumberPicker.Formatter adapter;

    private final LinearLayout view;
    private NumberPicker hourWheel;
    private NumberPicker minuteWheel;
    private int currentItem;

    public WheelTimePicker(LinearLayout view) {
        this.view = view;
    }

    /** hourItem: wheel position of the hour; item: passed back by getCurrentItem (the weekday). */
    public void initPicker(int hourItem, int minute, int item) {
        // Only stored and handed back by getCurrentItem. The wheels never use it.
        currentItem = item;
        setTime(hourItem, minute, 0);
    }

    public void setTime(int hourItem, int minute, int second) {
        if (hourWheel == null) {
            // The formatter is chosen only when the wheels are first built, so setting adapter
            // later has no effect.
            NumberPicker.Formatter formatter = adapter != null ? adapter : new TimeWheelAdapter.TwoDigitFormatter();
            hourWheel = TimeWheelAdapter.newWheel(view, FIRST_HOUR, LAST_HOUR, formatter);
            minuteWheel = TimeWheelAdapter.newWheel(view, 0, 59, formatter);
        }
        // Position to hour is 5 plus the position, capped at 22. So 2 gives 07, 10 gives 15 and 20
        // gives 22.
        hourWheel.setValue(Math.min(LAST_HOUR, FIRST_HOUR + hourItem));
        minuteWheel.setValue(minute);
    }

    /** The chosen time as "HH:mm", e.g. "07:05". */
    public String getTimeText() {
        TimeWheelAdapter.TwoDigitFormatter f = new TimeWheelAdapter.TwoDigitFormatter();
        // The returned text is always two-digit, whatever adapter is used for display.
        return f.format(hourWheel.getValue()) + ":" + f.format(minuteWheel.getValue());
    }

    public String getSelectedTime() {
        return getTimeText();
    }

    public int getCurrentItem() {
        return currentItem;
    }
}
