// Missing from the first commit; written from its callers (nearby-user model): the fields UsersAroundTask, FoundFragment and the user adapters use.
package com.tallanex.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A user near the viewer. home_location is "lon,lat"; isSelected is local list state. Parcelable
 * because the list goes into a Bundle; the parcel carries the object in its serialized form.
 */
public class UserInfoModel implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;

	public String uid;
	public String let_name;
	public String home_location;
	public String distance;
	public String nickname;
	public String address;
	public String name;
	public String child_id;
	public String photo;
	public int schedule_status;
	public int isKefu;
	public boolean isSelected;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this);
	}

	public static final Parcelable.Creator<UserInfoModel> CREATOR = new Parcelable.Creator<UserInfoModel>() {
		@Override
		public UserInfoModel createFromParcel(Parcel source) {
			return (UserInfoModel) source.readSerializable();
		}

		@Override
		public UserInfoModel[] newArray(int size) {
			return new UserInfoModel[size];
		}
	};
}
