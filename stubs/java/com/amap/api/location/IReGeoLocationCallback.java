// Stand-in for the AMap location SDK's reverse-geocode callback interface.
package com.amap.api.location;

public interface IReGeoLocationCallback {
    void onReGeoLocation(AMapLocation location);
}
