/*
 * Declares an enum of four logging levels, from NONE up to BODY.
 */
package com.tallanex.mobile.v4.http.httplog;

public final class HttpLogging {

    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }
}
