// Missing from the first commit; written from its callers (contact-list row model): the fields the contact parsers and adapters use.
package com.tallanex.mobile.model;

/**
 * One friend in a contact group. Parcelable because the list goes into a Bundle; the parcel carries
 * the object in its serialized form.
 */
public class ContactChildModel extends ParcelableModel {
	/**
	 * Part of the serialized form the parcel carries, so writer and reader must agree on it.
	 */
	private static final long serialVersionUID = 1L;

	public String uid;
	public String photo;
	/**
	 * Names must stay as the contact parsers and adapters use them.
	 */
	public String serch_key;
	public String nickname;
}
