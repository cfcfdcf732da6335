/*
 * Serializable response shape whose data is a single UnAFuOrderModel, next to code, state and two
 * message strings.
 */
package com.tallanex.mobile.model.list;

import com.tallanex.mobile.model.UnAFuOrderModel;

import java.io.Serializable;

public class UnOrderModel implements Serializable {
    public int code;
    public int state;
    public String messageCn;
    public String messageEn;
    public UnAFuOrderModel data;
}
