// Missing from the first commit; written from its callers (grade model): the accessors GradeListTask and the grade pickers use.
package com.tallanex.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One grade option. Parcelable because the list goes into a Bundle; the parcel carries the object
 * in its serialized form.
 */
public class GradeModel implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this);
	}

	public static final Parcelable.Creator<GradeModel> CREATOR = new Parcelable.Creator<GradeModel>() {
		@Override
		public GradeModel createFromParcel(Parcel source) {
			return (GradeModel) source.readSerializable();
		}

		@Override
		public GradeModel[] newArray(int size) {
			return new GradeModel[size];
		}
	};
}
