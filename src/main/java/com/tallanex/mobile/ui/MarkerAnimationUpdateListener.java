/*
 * On each animation frame, moves the location marker to the horizontal centre of the map view and
 * to the animated vertical pixel.
 */
package com.tallanex.mobile.ui;

import android.animation.ValueAnimator;

class MarkerAnimationUpdateListener implements
    android.animation.ValueAnimator.AnimatorUpdateListener {

  final AMAPLocationActivity activity;

    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must emit Float values; e.g. width 1080 and value 812.6 place the marker at
        // (540, 813).
        Float value = (Float) animation.getAnimatedValue();
        activity.locationMarker.setPositionByPixels(activity.mapView.getWidth()
                / 2,  Math.round(value.floatValue()));
    }

    MarkerAnimationUpdateListener(AMAPLocationActivity amaplocationactivity) {
        activity = amaplocationactivity;
    }
}
