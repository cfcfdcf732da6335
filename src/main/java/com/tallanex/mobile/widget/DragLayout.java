package com.tallanex.mobile.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Side drawer of the old main screen: the first child is the menu behind, the last child the page on
 * top, which slides right to show the menu. open() slides it out; a tap on the slid-out page slides it
 * back. The listener hears the open fraction (0 closed, 1 open) and the two end states.
 */
public class DragLayout extends FrameLayout {

    public interface DragListener {
        void onOpen();

        void onClose();

        void onDrag(float percent);
    }

    private DragListener dragListener;
    private boolean opened;
    private float percent;

    public DragLayout(Context context) {
        super(context);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void open() {
        slideTo(1f);
    }

    public void close() {
        slideTo(0f);
    }

    // The page on top moves by up to 70% of this layout's width.
    private void slideTo(final float target) {
        // Set when the slide starts, so touches count as open or closed from the call, not from
        // the end of the animation.
        opened = target > 0;
        // Starts from the current fraction, so a call made mid-slide continues from where the page
        // is.
        ValueAnimator animator = ValueAnimator.ofFloat(percent, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPercent((Float) animation.getAnimatedValue());
                // Only the frame whose fraction reaches 1 tells the listener the end state, so
                // that happens once per slide.
                if (animation.getAnimatedFraction() >= 1f && dragListener != null) {
                    if (target > 0) {
                        dragListener.onOpen();
                    } else {
                        dragListener.onClose();
                    }
                }
            }
        });
        animator.start();
    }

    private void setPercent(float value) {
        percent = value;
        // With a single child there is no page to move, and only the listener hears the fraction.
        if (getChildCount() > 1) {
            View page = getChildAt(getChildCount() - 1);
            // The menu stays put. On a 1080 px wide layout, the fully open page moves 756 px.
            page.setTranslationX(getWidth() * 0.7f * value);
        }
        if (dragListener != null) {
            dragListener.onDrag(value);
        }
    }

    /**
     * ev.getX() is in this layout's coordinates and the page's left edge sits at its translation,
     * so the check is whether the touch lands on the page.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While open, touches on the slid-out page come here instead of reaching its views.
        return (opened && getChildCount() > 1 && ev.getX() >= getChildAt(getChildCount() - 1).getTranslationX())
                || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the up event closes. The down and moves before it are consumed, so the page's views
        // never see the tap.
        if (opened && ev.getAction() == MotionEvent.ACTION_UP) {
            close();
            return true;
        }
        // While open, returning true keeps the gesture coming here until its ACTION_UP.
        return opened || super.onTouchEvent(ev);
    }
}
