/*
 * Restores the location marker's icon to the activity's markerIcon when the animation ends, which
 * Android also reports after a cancel.
 */
package com.tallanex.mobile.ui;

import android.animation.Animator;

class MarkerIconAnimatorListener extends
    android.animation.AnimatorListenerAdapter {
	
  final AMAPLocationActivity activity;

    public void onAnimationEnd(Animator animation) {
        activity.locationMarker.setIcon(activity.markerIcon);
    }

    MarkerIconAnimatorListener(AMAPLocationActivity amaplocationactivity) {
    	activity = amaplocationactivity;
    }
}
