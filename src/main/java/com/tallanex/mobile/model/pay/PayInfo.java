/*
 * Describes one offset applied to a payment as a type code and an amount; both fields are boxed
 * and may be null.
 */
package com.tallanex.mobile.model.pay;

import java.io.Serializable;

/**
 * @description: 抵消信息的model类
 */

public class PayInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public Integer type;//1平台币
    public Integer cost;//抵消金额
}
