// Missing from the first commit; written from its callers (identity (relation / send type) model): the fields IdentitiesTask and the parent screens use.
package com.tallanex.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One relation or send-type option. Parcelable because the lists go into a Bundle; the parcel
 * carries the object in its serialized form.
 */
public class IdentitiesModel implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;

	public int id;
	public String name;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this);
	}

	public static final Parcelable.Creator<IdentitiesModel> CREATOR = new Parcelable.Creator<IdentitiesModel>() {
		@Override
		public IdentitiesModel createFromParcel(Parcel source) {
			return (IdentitiesModel) source.readSerializable();
		}

		@Override
		public IdentitiesModel[] newArray(int size) {
			return new IdentitiesModel[size];
		}
	};
}
