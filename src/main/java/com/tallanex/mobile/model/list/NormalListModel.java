/*
 * Serializable response shape with int code and state, messageCn and messageEn strings, and a
 * NormalModel list as data.
 */
package com.tallanex.mobile.model.list;

import com.tallanex.mobile.model.NormalModel;

import java.io.Serializable;
import java.util.List;

public class NormalListModel implements Serializable {
    public int code;
    public int state;
    public String messageCn;
    public String messageEn;
    public List<NormalModel> data;
}
