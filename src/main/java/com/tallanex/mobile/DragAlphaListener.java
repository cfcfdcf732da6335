/*
 * Cross-fades the main activity's title image against its drag background as the drag layout
 * reports progress; open and close events are ignored.
 */
package com.tallanex.mobile;

import android.view.View;

import com.tallanex.mobile.widget.DragLayout;

class DragAlphaListener implements DragLayout.DragListener {

    final MainActivity activity;

    DragAlphaListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onDrag(float percent) {
        activity.titleMeImage.setAlpha(1f - percent);
        activity.dragBgLayout.setAlpha(percent);
        // At percent 0 the image is opaque and the background is hidden; at 0.5 both sit at half
        // alpha.
        activity.dragBgLayout.setVisibility(percent > 0 ? View.VISIBLE : View.GONE);
    }
}
