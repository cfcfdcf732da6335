/*
 * Keeps the first-entry pager's dot indicators in step with the selected page; the scroll
 * callbacks do nothing, and the dialog argument is not stored.
 */
package com.tallanex.mobile.dialog;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.tallanex.mobile.R;

class PagerTabListener implements ViewPager.OnPageChangeListener {
    final LinearLayout tabLayout;
    PagerTabListener(FirstEnterDialog dialog, LinearLayout layout) {
        tabLayout = layout;
    }
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Each child index is compared with the selected page: with three dots and page 2
        // selected, child 2 gets the pressed background and children 0 and 1 get the normal one.
        // With no children, nothing changes.
        int count = tabLayout.getChildCount();
        for(int index = 0; index < count; index ++) {
            tabLayout.getChildAt(index).setBackgroundResource(index== arg0?R.drawable.pager_tab_pressed_bg:R.drawable.pager_tab_normal_bg);
        }
    }
}
