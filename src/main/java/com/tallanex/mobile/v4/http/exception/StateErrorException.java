/*
 * Unchecked exception whose message is passed straight to RuntimeException.
 */
package com.tallanex.mobile.v4.http.exception;

public class StateErrorException extends RuntimeException {

	public StateErrorException(String msg) {
		super(msg);
	}

}
