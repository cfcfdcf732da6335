// Stand-in for the AMap search SDK's BusRouteResult (never produced here; the route listener names it).
package com.amap.api.services.route;

public class BusRouteResult {
}
