// Stand-in for the AMap search SDK's drive path: straight legs, distance from coordinates, duration at 30 km/h.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DrivePath {
    static final double METRES_PER_SECOND = 30 / 3.6;

    private final List<DriveStep> steps = new ArrayList<>();
    private float distance;
    private long duration;

    DrivePath(List<LatLonPoint> points) {
        for (int i = 1; i < points.size(); i++) {
            DriveStep step = new DriveStep(points.get(i - 1), points.get(i));
            steps.add(step);
            distance += step.getDistance();
            duration += step.getDuration();
        }
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
