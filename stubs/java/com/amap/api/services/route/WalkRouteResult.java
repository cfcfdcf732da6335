// Stand-in for the AMap search SDK's WalkRouteResult (never produced here; the route listener names it).
package com.amap.api.services.route;

public class WalkRouteResult {
}
