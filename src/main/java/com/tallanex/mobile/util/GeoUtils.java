package com.tallanex.mobile.util;

import android.content.Context;
import android.location.LocationManager;

import com.amap.api.maps.model.LatLng;
import com.tallanex.mobile.model.location.CPoint;

import java.util.List;

/** GPS state and small geometry helpers for the bus tracking screens. */
public final class GeoUtils {

    /** Latitude step of one marker move along a segment. */
    private static final double STEP = 0.0001;
    private static final double EARTH_RADIUS_M = 6371000;

    private GeoUtils() {
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** Slope (latitude over longitude) of the segment p1-p2; Double.MAX_VALUE when vertical. */
    public static double slope(LatLng p1, LatLng p2) {
        // Equal longitudes would divide by zero, so MAX_VALUE marks the vertical case.
        if (p2.longitude == p1.longitude) {
            return Double.MAX_VALUE;
        }
        return (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude);
    }

    /** Latitude change for one step of length STEP along a line of the given slope. */
    public static double offsetForSlope(double slope) {
        if (slope == Double.MAX_VALUE || slope == 0) {
            return STEP;
        }
        // This is STEP times |slope| / sqrt(1 + slope²), the latitude part of a step of length
        // STEP. With slope 1: 0.0001 / sqrt(2), about 0.0000707.
        return Math.abs((STEP * slope) / Math.sqrt(1 + slope * slope));
    }

    /**
     * The route point nearest to p (points hold x = latitude, y = longitude, as the callers build
     * them), as a new CPoint with curIndex = its index and corrDistance = distance in metres; null
     * for an empty route.
     */
    public static CPoint nearestPoint(List<CPoint> route, CPoint p) {
        CPoint best = null;
        double bestDist = Double.MAX_VALUE;
        // Strict < keeps the earliest index when two points are equally near. An empty route never
        // enters the loop, so the result is null.
        for (int i = 0; i < route.size(); i++) {
            CPoint q = route.get(i);
            double d = distanceMeters(p.x, p.y, q.x, q.y);
            if (d < bestDist) {
                bestDist = d;
                best = new CPoint(q.x, q.y, i, (float) d);
            }
        }
        return best;
    }

    private static double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // The haversine distance. Math.min keeps rounding from pushing sqrt(a) above 1, which
        // would make asin return NaN. For scale, 0.001° of latitude is about 111 m.
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
