/*
 * Serializable response shape whose data is a single JourModel, not a list, next to code, state
 * and messages.
 */
package com.tallanex.mobile.model.list;

import com.tallanex.mobile.model.JourModel;

import java.io.Serializable;

public class JourListModel implements Serializable {
    public int code;
    public int state;
    public String messageCn;
    public String messageEn;
    public JourModel data;
}
