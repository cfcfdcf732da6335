/*
 * Payment parameters for a pay id: an order string, a package value and an integer third-party
 * type.
 */
package com.tallanex.mobile.model.pay;

import java.io.Serializable;

public class PayInfoModel implements Serializable{

    public String payId;
    public String orderStr;
    public String packageValue;
    public int thirdType;
    /** 当前时间 */
    public String timestamp;
}
