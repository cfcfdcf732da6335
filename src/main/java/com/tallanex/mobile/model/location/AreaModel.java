/*
 * An administrative area record with its own code, a parent code, and level and flag values kept
 * as strings.
 */
package com.tallanex.mobile.model.location;

import java.io.Serializable;

public class AreaModel implements Serializable {
    public String adName;
    public String adcode;
    public String parentCode;
    public String levelNum;
    public String busOpen;
}
