/*
 * Serializable pair of a day string and a time string.
 */
package com.tallanex.mobile.model.bus;

import java.io.Serializable;

public class TimeDetailModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String day;
    public String time;
}
