// Missing from the first commit; written from its callers (nearby-user model): the fields UsersAroundTask, FoundFragment and the user adapters use.
package com.tallanex.mobile.model;

/**
 * A user near the viewer. home_location is "lon,lat"; isSelected is local list state. Parcelable
 * because the list goes into a Bundle.
 */
public class UserInfoModel extends ParcelableModel {
	private static final long serialVersionUID = 1L;

	public String uid;
	public String let_name;
	/**
	 * Longitude comes first. Split on the comma and parse both halves before use.
	 */
	public String home_location;
	public String distance;
	public String nickname;
	public String address;
	public String name;
	public String child_id;
	public String photo;
	public int schedule_status;
	public int isKefu;
	/**
	 * Not from the server, but it still goes into the serialized form when the list is put in a
	 * Bundle.
	 */
	public boolean isSelected;
}
