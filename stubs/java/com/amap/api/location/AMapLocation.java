// Stand-in for the AMap location SDK's fix: an android Location plus the address fields the app reads.
package com.amap.api.location;

import android.location.Location;

/**
 * Fields are package-private with no setters, so only this package's client fills them, while the
 * AMap SDK's AMapLocation has public setters.
 */
public class AMapLocation extends Location {
    int errorCode;
    String errorInfo = "success";
    int locationType = 1;
    int gpsAccuracyStatus = 1;
    String province = "";
    String city = "";
    String district = "";
    String adCode = "";
    String cityCode = "";
    String address = "";
    String road = "";
    String street = "";
    String poiName = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public int getGpsAccuracyStatus() {
        return gpsAccuracyStatus;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAddress() {
        return address;
    }

    public String getRoad() {
        return road;
    }

    public String getStreet() {
        return street;
    }

    public String getPoiName() {
        return poiName;
    }
}
