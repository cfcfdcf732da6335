/*
 * Drives a SlidingPanel's swipe-to-reveal gesture by reading and writing the panel's downX, isOpen
 * and slideWidth fields. It moves slidingView with the finger and, on release, animates it to
 * fully open (-slideWidth) or closed (0) through SlidingPanel.slideView.
 */
package com.tallanex.mobile.view;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;

class PanelTouchListener implements View.OnTouchListener {
    final SlidingPanel panel;

    PanelTouchListener(SlidingPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                // downX is kept so that raw x minus downX equals the view's translation: open at
                // width 320 with a touch at 500 gives downX 820, so an unmoved finger reads -320.
                this.panel.downX = (int) event.getRawX();
                if (this.panel.isOpen) {
                    // measure the offset from the open position
                    this.panel.downX += this.panel.slideWidth;
                } else {
                    // A closed panel also passes the down to the view's own touch handling;
                    // returning true keeps the rest of the gesture coming here.
                    v.onTouchEvent(event);
                }
                return true;

            case MotionEvent.ACTION_MOVE:

                float moveOffsetX = event.getRawX() - this.panel.downX;

                MotionEvent cancelEvent = MotionEvent.obtain(event);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL
                        | (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));

                // A left drag past 10 px cancels the view's own touch sequence with a copy of the
                // event turned into ACTION_CANCEL.
                if (moveOffsetX < -10.0F) {
                    v.onTouchEvent(cancelEvent);
                    if (null != this.panel.listView) {
                        // let the ListView intercept again and cancel its current touch
                        this.panel.listView.requestDisallowInterceptTouchEvent(false);
                        this.panel.listView.onTouchEvent(cancelEvent);
                    }
                }

                // a closed panel does not follow a swipe to the right
                if (!(moveOffsetX > 0.0F) || this.panel.isOpen) {
                    View movingView = this.panel.slidingView;
                    movingView.setTranslationX(moveOffsetX);
                }
                return true;

            case MotionEvent.ACTION_UP:

                float releaseOffsetX = event.getRawX() - this.panel.downX;

                // Open: it closes when released more than half slideWidth right of open, e.g.
                // offset -100 > -160 for 320. Closed: it opens only when dragged past the full
                // slideWidth left. Otherwise it snaps back to where it was.
                Boolean shouldToggle =
                        this.panel.isOpen ? releaseOffsetX > -this.panel.slideWidth / 2
                                : releaseOffsetX < -this.panel.slideWidth;

                if (shouldToggle) {
                    if (!this.panel.isOpen) {
                        SlidingPanel.slideView(this.panel, this.panel.slidingView, -this.panel.slideWidth);
                        this.panel.isOpen = true;

                    } else {
                        SlidingPanel.slideView(this.panel, this.panel.slidingView, 0.0F);
                        this.panel.isOpen = false;
                    }
                } else {
                    if (this.panel.isOpen) {
                        SlidingPanel.slideView(this.panel, this.panel.slidingView, -this.panel.slideWidth);
                    } else {
                        SlidingPanel.slideView(this.panel, this.panel.slidingView, 0.0F);
                    }
                }
        }
        // ACTION_UP and any action not handled above return false.
        return false;
    }
}
