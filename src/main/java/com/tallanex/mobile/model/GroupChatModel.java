// Missing from the first commit; written from its callers (group-chat row model): the fields GroupChatListTask and the group chat list use.
package com.tallanex.mobile.model;

/**
 * One group chat. friend_list holds the raw string form. Parcelable because the list goes into a
 * Bundle.
 */
public class GroupChatModel extends ParcelableModel {
	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String photo;
	public String type;
	public String status;
	/**
	 * One string as received; any splitting into members is up to the reader.
	 */
	public String friend_list;
	public String create_uid;
	public String create_time;
	public String update_time;
}
