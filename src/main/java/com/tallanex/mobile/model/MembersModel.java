// Missing from the first commit; written from its callers: the member fields the group, friend, profile and greet code uses.
package com.tallanex.mobile.model;

/**
 * A member as the parsers fill it: group and bus-group members (uid, nickname, photo, serch_key,
 * type, availability), friend requests (greet_*, group_*, mContent), and child profiles (let_name,
 * identity, child_name, addresses, mobile, is_greet). tag, typeSort and itemType are list state
 * set by the screens. Serializable because group models hold it; Parcelable because member lists
 * go into a Bundle (as a ParcelableModel).
 */
public class MembersModel extends ParcelableModel {
	private static final long serialVersionUID = 1L;

	public String uid;
	public String nickname;
	public String name;
	public String photo;
	public int type;
	public String serch_key;
	/**
	 * Set by the screens, not the parsers; each of these reads 0 until a screen sets it.
	 */
	public int tag;
	public int typeSort;
	public int itemType;
	public int sbgAvailable;
	public String availableTime;
	public String endOfTermTime;

	/**
	 * Filled for friend requests; they stay null for plain group members.
	 */
	public String home_address;
	public String home_location;
	public String mContent;
	public String schoolName;
	public String group_type;
	public String group_id;
	public String status;
	public String greet_time;
	public String greet_uid;

	/**
	 * Child-profile fields. All are text, including age and count.
	 */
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
}
