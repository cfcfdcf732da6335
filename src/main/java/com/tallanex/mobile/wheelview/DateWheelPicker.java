// Missing from the first commit; written from its caller (ChildInfoActivity's birthday): year, month and day wheels.
package com.tallanex.mobile.wheelview;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Year, month and day wheels in the given container, for a birthday ("yyyy-MM-dd"). Months are
 * given 0-based (as java.util.Calendar); the day wheel follows the chosen month's length.
 */
public class DateWheelPicker {

    public int screenHeight;

    private final LinearLayout view;
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;

    public DateWheelPicker(LinearLayout view) {
        this.view = view;
    }

    public void initDatePicker(int year, int month, int day) {
        if (yearWheel == null) {
            TimeWheelAdapter.TwoDigitFormatter formatter = new TimeWheelAdapter.TwoDigitFormatter();
            // Years run from 20 before the first given year up to it, e.g. 2016 gives 1996 to
            // 2016. Later calls keep this range.
            yearWheel = TimeWheelAdapter.newWheel(view, year - 20, year, null);
            monthWheel = TimeWheelAdapter.newWheel(view, 1, 12, formatter);
            dayWheel = TimeWheelAdapter.newWheel(view, 1, 31, formatter);
            // Changing the year or month re-fits the day wheel, so February 2016 offers 29 days
            // and February 2015 offers 28.
            NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fitDayWheel();
                }
            };
            yearWheel.setOnValueChangedListener(fitDays);
            monthWheel.setOnValueChangedListener(fitDays);
        }
        yearWheel.setValue(year);
        monthWheel.setValue(month + 1);
        // Fitted before the day is set, so the day meets this month's length rather than the
        // previous month's.
        fitDayWheel();
        dayWheel.setValue(day);
    }

    private void fitDayWheel() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields. Day 1 exists in every month, so set() never rolls
        // into the next month.
        calendar.clear();
        calendar.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
        dayWheel.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** The chosen day as "yyyy-MM-dd", e.g. "2016-03-09". */
    public String getDateText() {
        TimeWheelAdapter.TwoDigitFormatter f = new TimeWheelAdapter.TwoDigitFormatter();
        return yearWheel.getValue() + "-" + f.format(monthWheel.getValue()) + "-" + f.format(dayWheel.getValue());
    }
}
