/*
 * Serializable link between a userId and a thirdId, tagged with an int type.
 */
package com.tallanex.mobile.model;

import java.io.Serializable;

public class ThridAcountModel implements Serializable {

    public int type;
    public String thirdId;
    public String userId;
}
