// Missing from the first commit; written from its callers: the member fields the group, friend, profile and greet code uses.
package com.tallanex.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A member as the parsers fill it: group and bus-group members (uid, nickname, photo, serch_key,
 * type, availability), friend requests (greet_*, group_*, mContent), and child profiles (let_name,
 * identity, child_name, addresses, mobile, is_greet). tag, typeSort and itemType are list state
 * set by the screens. Serializable because group models hold it; Parcelable because member lists
 * go into a Bundle (the parcel carries the object in its serialized form).
 */
public class MembersModel implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;

	public String uid;
	public String nickname;
	public String name;
	public String photo;
	public int type;
	public String serch_key;
	public int tag;
	public int typeSort;
	public int itemType;
	public int sbgAvailable;
	public String availableTime;
	public String endOfTermTime;

	public String home_address;
	public String home_location;
	public String mContent;
	public String schoolName;
	public String group_type;
	public String group_id;
	public String status;
	public String greet_time;
	public String greet_uid;

	public String let_name;
	public String identity;
	public String child_name;
	public String mClass;
	public String grade;
	public String school_address;
	public String parent_name;
	public String work_address;
	public String mobile;
	public String age;
	public String is_greet;
	public String count;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this);
	}

	public static final Parcelable.Creator<MembersModel> CREATOR = new Parcelable.Creator<MembersModel>() {
		@Override
		public MembersModel createFromParcel(Parcel source) {
			return (MembersModel) source.readSerializable();
		}

		@Override
		public MembersModel[] newArray(int size) {
			return new MembersModel[size];
		}
	};
}
