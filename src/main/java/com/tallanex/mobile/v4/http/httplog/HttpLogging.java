package com.tallanex.mobile.v4.http.httplog;

/**
 * Logging levels, each one showing more of the request than the one before.
 */
public enum HttpLogging$Level {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
