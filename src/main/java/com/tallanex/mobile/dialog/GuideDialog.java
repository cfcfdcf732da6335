/*
 * A ViewPager page-change listener whose three callbacks all do nothing, so attaching it has no
 * effect.
 */
package com.tallanex.mobile.dialog;

import androidx.viewpager.widget.ViewPager;

public class GuideDialog implements ViewPager.OnPageChangeListener {

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		
	}
}
