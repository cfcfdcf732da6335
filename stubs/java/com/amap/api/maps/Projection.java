// Stand-in for the AMap SDK's projection: the visible region worked out from the camera and view size.
package com.amap.api.maps;

import com.amap.api.maps.model.VisibleRegion;

public final class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(map.visibleBounds());
    }
}
