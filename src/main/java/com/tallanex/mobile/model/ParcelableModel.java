// Missing from the first commit; the one Parcelable form of the models below that callers put in Bundles as lists.
package com.tallanex.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A model whose lists go into a Bundle: the parcel carries the object in its serialized form, so
 * subclasses only declare their fields.
 */
public abstract class ParcelableModel implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;

	@Override
	public int describeContents() {
		// No file descriptors are carried, so this is 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the whole object through Java serialization, so every field of a subclass must
		// itself be serializable.
		dest.writeSerializable(this);
	}

	public static final Parcelable.Creator<ParcelableModel> CREATOR = new Parcelable.Creator<ParcelableModel>() {
		@Override
		public ParcelableModel createFromParcel(Parcel source) {
			// Returns the base type, so callers cast the result to the concrete model.
			return (ParcelableModel) source.readSerializable();
		}

		@Override
		public ParcelableModel[] newArray(int size) {
			return new ParcelableModel[size];
		}
	};
}
