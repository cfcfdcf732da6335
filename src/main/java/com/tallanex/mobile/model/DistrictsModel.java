// Missing from the first commit; written from its callers (district (province/city/county) model): the fields DistrictListApi and the pickers use.
package com.tallanex.mobile.model;

/**
 * One district of the three-level picker. Parcelable because the list goes into a Bundle.
 */
public class DistrictsModel extends ParcelableModel {
	private static final long serialVersionUID = 1L;

	/**
	 * The id is kept as text, not as a number.
	 */
	public String id;
	public String name;
}
