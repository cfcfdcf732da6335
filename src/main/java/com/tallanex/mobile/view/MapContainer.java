// Missing from the first commit; written from its callers (AddRouteActivity, MyRouteDetailActivity): a map holder inside a scroll view.
package com.tallanex.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * Holds a map inside a ScrollView: while a finger is on the map, the ScrollView is kept from
 * taking the gesture, so dragging pans the map instead of scrolling the page.
 */
public class MapContainer extends FrameLayout {

    private ScrollView scrollView;

    public MapContainer(Context context) {
        super(context);
    }

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no ScrollView set, touches pass through unchanged.
        if (scrollView != null) {
            int action = ev.getAction();
            // Down and move keep the ScrollView from intercepting; up or cancel hands scrolling
            // back to it.
            scrollView.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        // Never intercepts, so the map itself still gets every event.
        return false;
    }
}
