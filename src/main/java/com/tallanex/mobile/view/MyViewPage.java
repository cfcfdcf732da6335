/*
 * Provides a ViewPager that cannot be swiped. isCanScroll starts false and nothing here sets it,
 * so both touch hooks return false before ViewPager's drag handling is reached. Pages change only
 * through setCurrentItem.
 */
package com.tallanex.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPage extends ViewPager {

    // ViewPager是否可以滚动
    private boolean isCanScroll = false;

    public MyViewPage(Context context) {
        super(context);
    }

    public MyViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isCanScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Not intercepting leaves touches to the child pages, so their own clicks and
            // scrolling still work.
            return false;
        }
    }

    /**
     * 重写此方法，返回false，将ViewPager锁定
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isCanScroll) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

}
