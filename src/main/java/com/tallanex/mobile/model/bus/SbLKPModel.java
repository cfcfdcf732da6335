/*
 * Point record with ids, a type, a location string and two order values that can move both by Java
 * serialization and as an Android Parcel. writeToParcel and CREATOR.createFromParcel must stay in
 * step: a Parcel carries no field names, so values are read back purely by position and call type.
 */
package com.tallanex.mobile.model.bus;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 接送点线路点
 */
public class SbLKPModel implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    public String pointId;
    public String sbgId;
    public int type;
    public String location;
    public int pointOrder;
    public int routePointOrder;
    public String sblsId;

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be written here and read at the same position, with the matching
        // string or int call, in createFromParcel.
        dest.writeString(pointId);
        dest.writeString(sbgId);
        dest.writeInt(type);
        dest.writeString(location);
        dest.writeInt(pointOrder);
        dest.writeInt(routePointOrder);
        dest.writeString(sblsId);
    }

    public static final Parcelable.Creator<SbLKPModel> CREATOR = new Parcelable.Creator<SbLKPModel>() {
        @Override
        public SbLKPModel createFromParcel(Parcel source) {
            // Starts from the implicit no-arg constructor, then reads values in exactly the order
            // writeToParcel wrote them.
            SbLKPModel model = new SbLKPModel();
            model.pointId = source.readString();
            model.sbgId = source.readString();
            model.type = source.readInt();
            model.location = source.readString();
            model.pointOrder = source.readInt();
            model.routePointOrder = source.readInt();
            model.sblsId = source.readString();
            return model;
        }

        @Override
        public SbLKPModel[] newArray(int size) {
            return null;
        }
    };
}
