/*
 * Serializable holder for a code string, an int error value and a session id, reached only through
 * getters and setters.
 */
package com.tallanex.mobile.model;

import java.io.Serializable;

public class CodeModel implements Serializable {
	/**
	 * An explicit version lets serialized copies survive compatible changes.
	 */
	private static final long serialVersionUID = 1L;
	private String mCode;
	private int mError;
	private String session_id;
	public String getSession_id() {
		return session_id;
	}

	public String getmCode() {
		return mCode;
	}



	public int getmError() {
		return mError;
	}



	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	public void setmCode(String mCode) {
		this.mCode = mCode;
	}




	public void setmError(int mError) {
		this.mError = mError;
	}
	
}
