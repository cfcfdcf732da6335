/*
 * Groups a list of cities under one first letter.
 */
package com.tallanex.mobile.model.location;

import java.util.List;

/**
 * @description: 城市分组数据model类
 */

public class CityGroupModel {
    public String firstLetter;
    public List<CityModel> cityModelList;
}
