/*
 * Serializable contact entry with a bcName and a mobile number string.
 */
package com.tallanex.mobile.model;

import java.io.Serializable;

public class ContactModel implements Serializable {
	private static final long serialVersionUID = 1L;

	public String bcName;

	public String mobile;


}
