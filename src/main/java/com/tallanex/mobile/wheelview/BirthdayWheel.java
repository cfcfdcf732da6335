// Missing from the first commit; written from its callers (BirthdayPickerDialog, CreateRouteActivity): year and month wheels.
package com.tallanex.mobile.wheelview;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Year and month wheels in the given container, for a month such as a line's start month
 * ("yyyy-MM"). Months are given 0-based (as java.util.Calendar) and read back 1-based.
 */
public class BirthdayWheel {

    public int screenHeight;

    private final LinearLayout view;
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;

    public BirthdayWheel(LinearLayout view) {
        this.view = view;
    }

    /**
     * The day is taken but unused, since there is no day wheel.
     */
    public void initDate(int year, int month, int day) {
        setDate(year, month, day);
    }

    public void setDate(int year, int month, int day) {
        if (yearWheel == null) {
            TimeWheelAdapter.TwoDigitFormatter formatter = new TimeWheelAdapter.TwoDigitFormatter();
            // Built only on the first call, so the range stays around the first year: 20 back and
            // 2 ahead. For example, 2024 gives 2004 to 2026.
            yearWheel = TimeWheelAdapter.newWheel(view, year - 20, year + 2, null);
            monthWheel = TimeWheelAdapter.newWheel(view, 1, 12, formatter);
        }
        yearWheel.setValue(year);
        // Calendar months are 0-based and the wheel shows 1 to 12, so 8 (September) shows as 09.
        monthWheel.setValue(month + 1);
    }

    public int getYear() {
        return yearWheel.getValue();
    }

    /** 1 = January. */
    public int getMonth() {
        return monthWheel.getValue();
    }

    public int getSelectedYear() {
        return getYear();
    }

    public int getSelectedMonth() {
        return getMonth();
    }

    /** The chosen month as "yyyy-MM", e.g. "2024-09". */
    public String getDateText() {
        return getYear() + "-" + new TimeWheelAdapter.TwoDigitFormatter().format(getMonth());
    }

    public String getSelectedDate() {
        return getDateText();
    }
}
