/*
 * Carries an id, a station flag and a location string through either Java serialization or an
 * Android Parcel; the Parcel form holds only the id.
 */
package com.tallanex.mobile.model.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class  BLLocModel implements Serializable,Parcelable{
    private static final long serialVersionUID = 1L;

    public String sblsId;
    public boolean isStation;
    public String location;

    @Override
    public int describeContents() {
        return 0;
    }

    // 只写入sblsId
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sblsId);
    }
    public static final Creator<BLLocModel> CREATOR = new Creator<BLLocModel>() {
        @Override
        public BLLocModel createFromParcel(Parcel source) {
            BLLocModel model = new BLLocModel();
            // Reads back the one string that writeToParcel wrote, so isStation stays false and
            // location stays null in the rebuilt object.
            model.sblsId = source.readString();
            return model;
        }

        @Override
        public BLLocModel[] newArray(int size) {
            return null;
        }
    };
}
