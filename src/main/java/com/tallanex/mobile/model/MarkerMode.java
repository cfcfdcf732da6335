/*
 * Links a map position and its drawn AMap Marker to payload fields for a stop user, parent info,
 * PrUserInfo and a school. It also carries int type flags, a uid, an aeraCode and a boxed num.
 */
package com.tallanex.mobile.model;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.tallanex.mobile.model.route.StopUserModel;
import com.tallanex.mobile.v4.http.response.JourDetailResponse;
import com.tallanex.mobile.v4.http.response.SamSchPreListResponse;

/**
 * 地图的mode
 *
 */

public class MarkerMode {

    public LatLng latlng;
    public Marker marker;
    public StopUserModel stopUserModel;
    public SamSchPreListResponse.ParentInfo parentInfo;
    public JourDetailResponse.PrUserInfo prUserInfo;
    public int type;
    public int praType;
    public String uid;
    public int isKefu;
    public SchoolModel schoolModel;
    public String aeraCode;
    public Integer num;

}
