/*
 * Named group holding a list of ContactChildModel entries.
 */
package com.tallanex.mobile.model;

import java.util.List;

public class ContactGroupModel {
	public String name;

	public List<ContactChildModel> list;
}
