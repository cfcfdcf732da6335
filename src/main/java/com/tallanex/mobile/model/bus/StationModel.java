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
        dest.writeInt(arrive);
        dest.writeString(name);
        dest.writeString(arriveTime);
        dest.writeString(photo);
        dest.writeString(location);
        dest.writeString(preArriveTime);
    }

    public static final Parcelable.Creator<StationModel> CREATOR = new Parcelable.Creator<StationModel>() {
        @Override
        public StationModel createFromParcel(Parcel source) {
            StationModel model = new StationModel();
            model.id = source.readString();
            model.sbrId = source.readString();
            model.sblsId = source.readString();
            model.arrive = source.readInt();
            model.name = source.readString();
            model.arriveTime = source.readString();
            model.photo = source.readString();
            model.location = source.readString();
            model.preArriveTime = source.readString();
            return model;
        }

        @Override
        public StationModel[] newArray(int size) {
            return null;
        }
    };
}
