// Missing from the first commit; written from its callers (grade model): the accessors GradeListTask and the grade pickers use.
package com.tallanex.mobile.model;

/**
 * One grade option. Parcelable because the list goes into a Bundle.
 */
public class GradeModel extends ParcelableModel {
	private static final long serialVersionUID = 1L;

	/**
	 * Private, so only the accessors reach these fields; id reads 0 until set.
	 */
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
