// Missing from the first commit; written from its callers (group-chat row model): the fields GroupChatListTask and the group chat list use.
package com.tallanex.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One group chat. friend_list holds the raw string form. Parcelable because the list goes into a
 * Bundle; the parcel carries the object in its serialized form.
 */
public class GroupChatModel implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String photo;
	public String type;
	public String status;
	public String friend_list;
	public String create_uid;
	public String create_time;
	public String update_time;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this);
	}

	public static final Parcelable.Creator<GroupChatModel> CREATOR = new Parcelable.Creator<GroupChatModel>() {
		@Override
		public GroupChatModel createFromParcel(Parcel source) {
			return (GroupChatModel) source.readSerializable();
		}

		@Override
		public GroupChatModel[] newArray(int size) {
			return new GroupChatModel[size];
		}
	};
}
