package com.tallanex.mobile.util;

import java.security.MessageDigest;

/** Password signing: the server receives a digest, never the password itself. */
public final class HashUtils {

    private HashUtils() {
    }

    /** Lower-case hex SHA-256 of the UTF-8 text. */
    public static String sign(String text) {
        try {
            // Any failure, including a null text, is rethrown unchecked as a RuntimeException
            // wrapping the cause.
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return AppHelper.bytesToHex(md.digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
