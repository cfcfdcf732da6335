/*
 * A city's code and name, its province code and a prefix string.
 */
package com.tallanex.mobile.model.location;

/**
 * @description: 城市列表数据model类
 */

public class CityModel {
    public String cityCode;
    public String cityName;
    public String provinceCode;
    public String preChar;
}
