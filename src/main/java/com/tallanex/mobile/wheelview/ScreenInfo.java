// Missing from the first commit; written from its caller (ChildInfoActivity): the screen height for the date wheel.
package com.tallanex.mobile.wheelview;

import android.app.Activity;

/**
 * Screen height in pixels for the date wheel, read through TimeWheelAdapter.
 */
public class ScreenInfo {

    private final TimeWheelAdapter adapter;

    public ScreenInfo(Activity activity) {
        adapter = new TimeWheelAdapter(activity);
    }

    public int getHeight() {
        return adapter.getScreenHeight();
    }
}
