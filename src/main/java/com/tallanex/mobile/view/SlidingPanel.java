/*
 * Holds the state of one swipe-to-reveal row, shared with PanelTouchListener through
 * package-private fields, and attaches that listener to the sliding view on construction.
 */
package com.tallanex.mobile.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ListView;

@SuppressLint({"ClickableViewAccessibility","Recycle"})
public class SlidingPanel {

    ListView listView;
    View slidingView;
    int slideWidth = 320;
    int downX;
    boolean isOpen = false;


    public SlidingPanel(final View slidingView, ListView listView, int slideWidth) {
        this.slidingView = slidingView;
        this.listView = listView;
        this.slideWidth = slideWidth;
        this.slidingView.setOnTouchListener(new PanelTouchListener(SlidingPanel.this));
    }

    // Animates translationX to targetX, truncated to int, over 10 ms; the attached listener does
    // nothing on end.
    static void slideView(final SlidingPanel panel, View slideView, float targetX) {

        slideView.animate()
                .translationX((int) targetX)
                .setDuration(10L)
                .setListener(new PanelAnimatorListener(panel));
    }
}
