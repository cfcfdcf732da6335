/*
 * Holds a price entry for a city and province, with the price and distances as strings, a float
 * distance type and an integer rent type.
 */
package com.tallanex.mobile.model.pay;

import java.io.Serializable;

/**
 * @description: 保存价格信息model
 */

public class JPriceModel implements Serializable{
    public String jpriceId;
    public String cityCode;
    public String provinceCode;
    public String xbPrice;
    public String stopDistance;
    public float disType;
    public String schToHomeDistance;
    public int rentType;
    public String createTime;
}
