// Stand-in for the AMap search SDK's forward geocode result (never produced here; the listener names it).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
