/*
 * Holds one coupon for a user: its amount and validity dates as strings, an integer state and use
 * flag, a description and timestamps.
 */
package com.tallanex.mobile.model.pay;

import java.io.Serializable;

/**
 * @description: 保存优惠券信息model
 */

public class CouponModel implements Serializable{
    public String couponId;
    public String userId;
    public int state;
    public String couponDesc;
    public int useFlag;
    public String couponAmt;
    public String beginLicDate;
    public String endLicDate;
    public String createTime;
    public String updateTime;
}
