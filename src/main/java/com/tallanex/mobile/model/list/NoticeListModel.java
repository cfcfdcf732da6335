/*
 * Serializable response shape with int code and state, messageCn and messageEn strings, and a
 * NoticeModel list as data.
 */
package com.tallanex.mobile.model.list;

import com.tallanex.mobile.model.NoticeModel;

import java.io.Serializable;
import java.util.List;

public class NoticeListModel implements Serializable {
    public int code;
    public int state;
    public String messageCn;
    public String messageEn;
    public List<NoticeModel> data;
}
