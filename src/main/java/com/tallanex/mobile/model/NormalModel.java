/*
 * Serializable triple of a name, a msg and an int code.
 */
package com.tallanex.mobile.model;

import java.io.Serializable;

public class NormalModel implements Serializable {

    public String  name;
    public String  msg;
    public int  code;
}
