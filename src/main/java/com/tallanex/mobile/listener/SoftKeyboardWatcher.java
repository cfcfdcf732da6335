/*
 * Reports the soft keyboard showing or hiding by comparing the activity window's visible height
 * against a stored baseline on each global layout pass. Changes are passed to an optional
 * callback.
 */
package com.tallanex.mobile.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardWatcher {
	private View decorView;
	/**
	 * Last accepted visible height in pixels; 0 means no baseline has been recorded yet.
	 */
	int previousHeight;
	private SoftKeyboardCallback callback;
	/**
	 * The new watcher is reachable only through the registered layout listener, which keeps it
	 * alive.
	 */
	public static void setKeyboardCallback(Activity activity, SoftKeyboardCallback callback){
		SoftKeyboardWatcher watcher=new SoftKeyboardWatcher(activity);
		watcher.callback=callback;
	}
	public SoftKeyboardWatcher(final Activity activity) {
		decorView = activity.getWindow().getDecorView();
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				decorView.getWindowVisibleDisplayFrame(r);
				final int screenHeight = r.height();
				System.out.println("" + screenHeight);
				if (previousHeight == 0) {
					previousHeight = screenHeight;
					return;
				}
				if (previousHeight == screenHeight) {
					return;
				}
				// Example: a baseline of 1800 and a new height of 1000 differ by 800, reported as
				// shown. Gaps of 200 or less return before the baseline moves, so 1800 to 1700 is
				// ignored, but a later 1550 reports 250.
				if ((previousHeight - screenHeight) > 200) { // keyboard shown
					if (callback != null) {
						callback.onKeyboardShown(previousHeight - screenHeight);
					}
				} else if ((screenHeight - previousHeight) > 200) { // keyboard hidden
					if (callback != null) {
						callback.onKeyboardHidden(screenHeight - previousHeight);
					}
				} else {
					return;
				}
				previousHeight = screenHeight;
			}
		});
	}
	public interface SoftKeyboardCallback {
		public void onKeyboardShown(int height);
		public void onKeyboardHidden(int height);
	}
}
