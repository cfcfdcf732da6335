/*
 * Serializable response shape whose data is a plain list of strings, next to code, state and two
 * message strings.
 */
package com.tallanex.mobile.model.list;

import java.io.Serializable;
import java.util.List;

public class JourDatesModel implements Serializable {
    public int code;
    public int state;
    public String messageCn;
    public String messageEn;
    public List<String> data;
}
