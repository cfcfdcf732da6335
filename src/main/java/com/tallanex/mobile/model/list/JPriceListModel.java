/*
 * Serializable response shape with int code and state, messageCn and messageEn strings, and a
 * JPriceModel list as data.
 */
package com.tallanex.mobile.model.list;

import com.tallanex.mobile.model.pay.JPriceModel;

import java.io.Serializable;
import java.util.List;

public class JPriceListModel implements Serializable {
    public int code;
    public int state;
    public String messageCn;
    public String messageEn;
    public List<JPriceModel> data;
}
