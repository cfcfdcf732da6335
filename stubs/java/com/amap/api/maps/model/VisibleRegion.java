// Stand-in for the AMap SDK's visible region: the bounds the camera currently shows.
package com.amap.api.maps.model;

public final class VisibleRegion {
    /**
     * Only the bounds; the SDK also gives four corner points.
     */
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
