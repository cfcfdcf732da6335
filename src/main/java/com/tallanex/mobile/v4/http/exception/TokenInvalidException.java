/*
 * Unchecked exception with no message, recognised only by its type.
 */
package com.tallanex.mobile.v4.http.exception;

public class TokenInvalidException extends RuntimeException {

}
