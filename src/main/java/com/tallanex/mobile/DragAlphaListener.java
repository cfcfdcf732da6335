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
        // alpha goes through the animation proxy when it is needed, else straight to the view
        if (a.j.b.e.a_2.p) {
            a.j.b.e.a_2.r(activity.titleMeImage).g(1f - percent);
        } else {
            activity.titleMeImage.setAlpha(1f - percent);
        }
        if (a.j.b.e.a_2.p) {
            a.j.b.e.a_2.r(activity.dragBgLayout).g(percent);
        } else {
            activity.dragBgLayout.setAlpha(percent);
        }
        activity.dragBgLayout.setVisibility(percent > 0 ? View.VISIBLE : View.GONE);
    }
}
