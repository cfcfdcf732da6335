/*
 * Carries the WeChat Pay app request fields (app id, merchant id, prepay id, package, nonce,
 * timestamp, signature) plus the trade type and trade number.
 */
package com.tallanex.mobile.model.pay;

import java.io.Serializable;

/**
 * @description: 微信支付model类
 */

public class OrderInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String appid;
    public String mch_id;
    public String prepay_id;
    public String packageValue;
    public String nonce_str;
    public String timestamp;
    public String sign;
    public String trade_type;
    public String tradeNo;
}
