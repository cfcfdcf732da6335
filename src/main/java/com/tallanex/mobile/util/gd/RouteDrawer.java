/*
 * Draws a driving route on the map using the aMap, startPoint, endPoint, markers and polylines
 * fields inherited from RouteOverlay. addToMap adds the endpoint markers and a plain marker for
 * each through point. It then walks each driving step, optionally marking its first point, and
 * draws either one polyline per step or gathers all points into one polyline at the end. The two
 * setters only take effect if called before addToMap, and removeFromMap clears the map and both
 * tracking lists.
 */
package com.tallanex.mobile.util.gd;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.tallanex.mobile.R;

import java.util.ArrayList;
import java.util.List;

/** Draws a driving route (start and end markers, the path, optional step nodes) on the map. */
public class RouteDrawer extends RouteOverlay {

    private final DrivePath drivePath;
    private final List<LatLonPoint> throughPoints;
    private boolean nodeIconVisible = true;
    private boolean colorfulLine = true;

    public RouteDrawer(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end,
                       List<LatLonPoint> throughPoints) {
        super(context);
        this.aMap = aMap;
        this.drivePath = path;
        // Converts the route service's LatLonPoint into the map's LatLng type the inherited fields
        // hold.
        this.startPoint = new LatLng(start.getLatitude(), start.getLongitude());
        this.endPoint = new LatLng(end.getLatitude(), end.getLongitude());
        this.throughPoints = throughPoints;
    }

    /** Whether a marker is drawn at the start of each driving step. */
    public void setNodeIconVisible(boolean visible) {
        this.nodeIconVisible = visible;
    }

    /** Whether each step is drawn in its own colour rather than the one route colour. */
    public void setColorfulLine(boolean colorful) {
        this.colorfulLine = colorful;
    }

    public void removeFromMap() {
        // The inherited clear runs first, then the lists are emptied so a later addToMap starts
        // from none.
        clear();
        markers.clear();
        polylines.clear();
    }

    public void addToMap() {
        addEndpointMarkers();
        if (throughPoints != null) {
            for (LatLonPoint p : throughPoints) {
                markers.add(aMap.addMarker(new MarkerOptions().position(new LatLng(p.getLatitude(), p.getLongitude()))));
            }
        }
        // Endpoint and through-point markers stay on the map even when there is no path to draw.
        if (drivePath == null || drivePath.getSteps() == null) {
            return;
        }
        // Step i uses colors[i % 3]: steps 0, 1 and 2 get the route colour, #FFF5A623 and
        // #FF4A90E2, and step 3 starts over with the route colour.
        int[] colors = {getRouteColor(), Color.parseColor("#FFF5A623"), Color.parseColor("#FF4A90E2")};
        List<LatLng> all = new ArrayList<LatLng>();
        List<DriveStep> steps = drivePath.getSteps();
        for (int i = 0; i < steps.size(); i++) {
            List<LatLng> stepPoints = new ArrayList<LatLng>();
            for (LatLonPoint p : steps.get(i).getPolyline()) {
                stepPoints.add(new LatLng(p.getLatitude(), p.getLongitude()));
            }
            // Marks only the first point of each step, and skips steps with no points.
            if (nodeIconVisible && !stepPoints.isEmpty()) {
                markers.add(aMap.addMarker(new MarkerOptions().position(stepPoints.get(0))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.route_node_icon))));
            }
            if (colorfulLine) {
                polylines.add(aMap.addPolyline(new PolylineOptions().addAll(stepPoints).width(18).color(colors[i % colors.length])));
            }
            all.addAll(stepPoints);
        }
        if (!colorfulLine) {
            // In single-colour mode the path is drawn once from all steps' points in order, at the
            // same width as the coloured steps.
            polylines.add(aMap.addPolyline(new PolylineOptions().addAll(all).width(18).color(getRouteColor())));
        }
    }
}
