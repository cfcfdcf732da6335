// Stand-in for the AMap search SDK's drive step: one straight leg between two points.
package com.amap.api.services.route;

import com.amap.api.Places;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DriveStep {
    private final List<LatLonPoint> polyline = new ArrayList<>();
    private final float distance;
    private final long duration;

    DriveStep(LatLonPoint from, LatLonPoint to) {
        polyline.add(from);
        polyline.add(to);
        // The distance here is a straight line, not the road distance the AMap route search
        // reports.
        distance = (float) Places.distance(from.getLatitude(), from.getLongitude(),
                to.getLatitude(), to.getLongitude());
        duration = Math.round(distance / DrivePath.METRES_PER_SECOND);
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }
}
