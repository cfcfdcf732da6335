// Stand-in for the AMap search SDK's RideRouteResult (never produced here; the route listener names it).
package com.amap.api.services.route;

public class RideRouteResult {
}
