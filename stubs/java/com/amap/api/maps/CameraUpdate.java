// Stand-in for the AMap SDK's camera update: a change that AMap applies to its camera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final CameraPosition position;
    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int[] padding; // left, right, top, bottom

    CameraUpdate(CameraPosition position, LatLng target, Float zoom, LatLngBounds bounds, int[] padding) {
        this.position = position;
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this update, for a map view of width x height pixels. */
    CameraPosition apply(CameraPosition current, int width, int height) {
        if (position != null) {
            return position;
        }
        LatLng newTarget = current.target;
        float newZoom = current.zoom;
        if (target != null) {
            newTarget = target;
        }
        if (zoom != null) {
            newZoom = zoom;
        }
        if (bounds != null) {
            LatLng sw = bounds.southwest;
            LatLng ne = bounds.northeast;
            newTarget = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            double w = Math.max(1, width - padding[0] - padding[1]);
            double h = Math.max(1, height - padding[2] - padding[3]);
            double lngSpan = ne.longitude - sw.longitude;
            double latSpan = (ne.latitude - sw.latitude) / Math.cos(Math.toRadians(newTarget.latitude));
            double fit = AMap.MAX_ZOOM;
            if (lngSpan > 0) {
                fit = Math.min(fit, log2(w * 360 / (256 * lngSpan)));
            }
            if (latSpan > 0) {
                fit = Math.min(fit, log2(h * 360 / (256 * latSpan)));
            }
            newZoom = (float) fit;
        }
        newZoom = Math.max(AMap.MIN_ZOOM, Math.min(AMap.MAX_ZOOM, newZoom));
        return new CameraPosition(newTarget, newZoom, current.tilt, current.bearing);
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }
}
