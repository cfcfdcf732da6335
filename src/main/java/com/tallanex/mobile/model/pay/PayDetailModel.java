/*
 * One transaction detail: payment, user and business ids, an amount string, a third-party type and
 * an integer status.
 */
package com.tallanex.mobile.model.pay;

import java.io.Serializable;

/**
 * @description: 交易明细model类
 */

public class PayDetailModel implements Serializable {
    public String payId;
    public String userId;
    public String busId;
    public String tranAmt;
    public String thirdType;
    public int tranStatus;
}
