/*
 * Zooms the map camera to level 17 over 1000 ms, then registers the activity as the camera-change
 * listener again.
 */
package com.tallanex.mobile.ui;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;

class ZoomCameraRunnable implements
    java.lang.Runnable {
	
  final AMAPLocationActivity activity;

    public void run() {
        CameraUpdate cu = CameraUpdateFactory.zoomTo(17f);
        activity.aMap.animateCamera(cu, 1000, new AMap.CancelableCallback() {
            // Both outcomes re-register, so the listener comes back whether the animation finishes
            // or is interrupted.
            @Override
            public void onCancel() {
                activity.aMap.setOnCameraChangeListener(activity);
            }

            @Override
            public void onFinish() {
                activity.aMap.setOnCameraChangeListener(activity);
            }
        });
    }

    ZoomCameraRunnable(AMAPLocationActivity amaplocationactivity) {
        activity = amaplocationactivity;
    }
}
