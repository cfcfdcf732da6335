/*
 * Station record that can move both by Java serialization and as an Android Parcel. writeToParcel
 * and CREATOR.createFromParcel share one fixed field order, and that order is the parcel format:
 * each read must mirror the write at the same position.
 */
package com.tallanex.mobile.model.bus;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class StationModel implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String sbrId;
    public String sblsId;
    public Integer arrive;
    public String name;
    public String arriveTime;
    public String photo;
    public String location;
    public String detail;
    public String preArriveTime;

    public int order;//排序
    public boolean isChoose;
    public String sbgId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(sbrId);
        dest.writeString(sblsId);
        // writeValue is used for the Integer arrive so that null survives the round trip; writeInt
        // would unbox it and throw on null.
        dest.writeValue(arrive);
        dest.writeString(name);
        dest.writeString(arriveTime);
        dest.writeString(photo);
        dest.writeString(location);
        // preArriveTime goes before detail, the reverse of their declaration order;
        // createFromParcel reads them in this same swapped order, so both sides must change
        // together.
        dest.writeString(preArriveTime);
        dest.writeString(detail);
        dest.writeInt(order);
        // The boolean is stored as a byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (isChoose ? 1 : 0));
        dest.writeString(sbgId);
    }

    public static final Parcelable.Creator<StationModel> CREATOR = new Parcelable.Creator<StationModel>() {
        @Override
        public StationModel createFromParcel(Parcel source) {
            StationModel model = new StationModel();
            model.id = source.readString();
            model.sbrId = source.readString();
            model.sblsId = source.readString();
            // readValue returns an Object and gives back null where null was written, so after the
            // cast arrive stays nullable.
            model.arrive = (Integer) source.readValue(Integer.class.getClassLoader());
            model.name = source.readString();
            model.arriveTime = source.readString();
            model.photo = source.readString();
            model.location = source.readString();
            model.preArriveTime = source.readString();
            model.detail = source.readString();
            model.order = source.readInt();
            model.isChoose = source.readByte() != 0;
            model.sbgId = source.readString();
            return model;
        }

        @Override
        public StationModel[] newArray(int size) {
            return null;
        }
    };
}
