// Stand-in for the AMap search SDK's V2 place result: the same values as PoiItem, Parcelable as itself.
package com.amap.api.services.core;

import android.os.Parcel;

public class PoiItemV2 extends PoiItem {

    public PoiItemV2(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        super(poiId, latLonPoint, title, snippet);
    }

    private PoiItemV2(Parcel in) {
        super(in);
    }

    public static final Creator<PoiItemV2> CREATOR = new Creator<PoiItemV2>() {
        @Override
        public PoiItemV2 createFromParcel(Parcel in) {
            return new PoiItemV2(in);
        }

        @Override
        public PoiItemV2[] newArray(int size) {
            return new PoiItemV2[size];
        }
    };
}
