/*
 * Serializable wrapper around a list of AppUserModel records held in appUserList.
 */
package com.tallanex.mobile.model;

import java.io.Serializable;
import java.util.List;

public class BaseListModel implements Serializable {
	public List<AppUserModel> appUserList;
}
