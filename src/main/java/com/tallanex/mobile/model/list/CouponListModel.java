/*
 * Serializable response shape with int code and state, messageCn and messageEn strings, and a
 * CouponModel list as data.
 */
package com.tallanex.mobile.model.list;

import com.tallanex.mobile.model.pay.CouponModel;

import java.io.Serializable;
import java.util.List;

public class CouponListModel implements Serializable {
    public int code;
    public int state;
    public String messageCn;
    public String messageEn;
    public List<CouponModel> data;
}
