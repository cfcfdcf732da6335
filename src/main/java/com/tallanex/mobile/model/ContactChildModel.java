// Missing from the first commit; written from its callers (contact-list row model): the fields the contact parsers and adapters use.
package com.tallanex.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One friend in a contact group. Parcelable because the list goes into a Bundle; the parcel carries
 * the object in its serialized form.
 */
public class ContactChildModel implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;

	public String uid;
	public String photo;
	public String serch_key;
	public String nickname;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this);
	}

	public static final Parcelable.Creator<ContactChildModel> CREATOR = new Parcelable.Creator<ContactChildModel>() {
		@Override
		public ContactChildModel createFromParcel(Parcel source) {
			return (ContactChildModel) source.readSerializable();
		}

		@Override
		public ContactChildModel[] newArray(int size) {
			return new ContactChildModel[size];
		}
	};
}
