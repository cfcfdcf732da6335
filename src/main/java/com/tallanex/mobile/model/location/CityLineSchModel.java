/*
 * Bundles a list of areas with two string-keyed maps, one leading to lists of schools and the
 * other to lists of lines.
 */
package com.tallanex.mobile.model.location;

import com.tallanex.mobile.model.SchoolModel;
import com.tallanex.mobile.model.route.LineModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * @description: 城市线路学校数据model类
 */

public class CityLineSchModel implements Serializable{
    public List<AreaModel> areaList;
    public Map<String, List<SchoolModel>> areaSchoolList;
    public Map<String,List<LineModel>> schoolLineList;
}
