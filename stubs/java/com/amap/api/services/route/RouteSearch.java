// Stand-in for the AMap search SDK's route search: a drive route is the straight legs between its points.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) throws AMapException {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /** Start, the passed-by points, then target; a missing start or target answers with no result. */
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final LatLonPoint from = query.fromAndTo.from;
        final LatLonPoint to = query.fromAndTo.to;
        DriveRouteResult result = null;
        int code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        if (from != null && to != null) {
            List<LatLonPoint> points = new ArrayList<>();
            points.add(from);
            if (query.passedByPoints != null) {
                points.addAll(query.passedByPoints);
            }
            points.add(to);
            List<DrivePath> paths = new ArrayList<>();
            paths.add(new DrivePath(points));
            result = new DriveRouteResult(from, to, paths);
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        final DriveRouteResult answer = result;
        final int rCode = code;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(answer, rCode);
                }
            }
        });
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        /**
         * This stub keeps the mode, avoidPolygons and avoidRoad but never reads them, unlike the
         * AMap route search, which uses them to choose the route and to avoid areas and a road.
         */
        final int mode;
        final List<LatLonPoint> passedByPoints;
        final List<List<LatLonPoint>> avoidPolygons;
        final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidPolygons = avoidPolygons;
            this.avoidRoad = avoidRoad;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }
}
