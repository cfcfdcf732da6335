// Missing from the first commit; written from its callers (district (province/city/county) model): the fields DistrictListApi and the pickers use.
package com.tallanex.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One district of the three-level picker. Parcelable because the list goes into a Bundle; the
 * parcel carries the object in its serialized form.
 */
public class DistrictsModel implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String name;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this);
	}

	public static final Parcelable.Creator<DistrictsModel> CREATOR = new Parcelable.Creator<DistrictsModel>() {
		@Override
		public DistrictsModel createFromParcel(Parcel source) {
			return (DistrictsModel) source.readSerializable();
		}

		@Override
		public DistrictsModel[] newArray(int size) {
			return new DistrictsModel[size];
		}
	};
}
