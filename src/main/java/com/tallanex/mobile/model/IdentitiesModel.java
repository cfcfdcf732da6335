// Missing from the first commit; written from its callers (identity (relation / send type) model): the fields IdentitiesTask and the parent screens use.
package com.tallanex.mobile.model;

/**
 * One relation or send-type option. Parcelable because the lists go into a Bundle.
 */
public class IdentitiesModel extends ParcelableModel {
	private static final long serialVersionUID = 1L;

	/**
	 * An int, so an unset id reads 0 and cannot be told apart from a real 0.
	 */
	public int id;
	public String name;
}
