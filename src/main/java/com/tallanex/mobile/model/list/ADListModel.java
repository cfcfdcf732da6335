/*
 * Serializable response shape with int code and state, messageCn and messageEn strings, and a list
 * of ADModel as data.
 */
package com.tallanex.mobile.model.list;

import com.tallanex.mobile.model.ad.ADModel;

import java.io.Serializable;
import java.util.List;

public class ADListModel implements Serializable {
    public int code;
    public int state;
    public String messageCn;
    public String messageEn;
    public List<ADModel> data;
}
