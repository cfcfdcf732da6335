// Missing from the first commit; written from its callers: the school fields the line, address and request code uses.
package com.tallanex.mobile.model;

import java.io.Serializable;

/**
 * A school as the server sends it inside users, lines and school lists (read by Gson by these
 * names). addrX is the longitude and addrY the latitude, both as text.
 */
public class SchoolModel implements Serializable {
	private static final long serialVersionUID = 1L;

	public String schoolNum;
	public String schoolName;
	public String schoolAddr;
	/**
	 * Text, not numbers, so callers must parse before any distance math. X is longitude and Y is
	 * latitude.
	 */
	public String addrX;
	public String addrY;
	public String provinceCode;
	public String cityCode;
	public String areaCode;
	public String provinceName;
	public String cityName;
	public String areaName;
}
