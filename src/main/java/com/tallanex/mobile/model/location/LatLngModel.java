/*
 * A latitude/longitude pair; the constructor takes latitude first, unlike CPoint, which takes
 * longitude first as x.
 */
package com.tallanex.mobile.model.location;

/**
 * @description: 经纬度数据model
 */

public class LatLngModel {

    public LatLngModel(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double latitude;
    public double longitude;
}
