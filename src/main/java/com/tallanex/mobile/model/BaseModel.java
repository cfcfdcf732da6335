/*
 * Serializable reply envelope; data is typed Object, so callers must cast or convert it.
 */
package com.tallanex.mobile.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
    public int code;
    public String messageCn;
    public String messageEn;
    public String currentDate;
    public int state;
    public Object  data;


}
