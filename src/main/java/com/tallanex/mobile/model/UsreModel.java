// Missing from the first commit; written from its callers: the cached user/group record DBService stores (name as spelled by the callers).
package com.tallanex.mobile.model;

import java.io.Serializable;

/**
 * id, display name and avatar url of a user or group, as kept in the InfoList table. type is only
 * filled by GroupUserTask.
 */
public class UsreModel implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String url;
	/**
	 * 0 unless GroupUserTask filled it.
	 */
	public int type;

	/**
	 * Leaves every field null and type at 0.
	 */
	public UsreModel() {
	}

	public UsreModel(String id, String name, String url) {
		this.id = id;
		this.name = name;
		this.url = url;
	}

	/**
	 * There is no getId here; read the field directly.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
