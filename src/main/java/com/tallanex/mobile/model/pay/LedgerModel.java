/*
 * One coin transaction row: time, amount, description, integer type, a user amount and an income
 * flag.
 */
package com.tallanex.mobile.model.pay;

import java.io.Serializable;

/**
 * @description: 平台币消费记录列表数据model类
 */

public class LedgerModel implements Serializable {

    public String tranTime;
    public String tranAmt;
    public String tranDesc;
    public int tranType;
    public String userAmount;
    public int incomeFlag;
}
