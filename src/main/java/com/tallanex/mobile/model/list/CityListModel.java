/*
 * Serializable response whose data maps each string key to its own list of CityModel, next to code
 * and two message strings, with no state field.
 */
package com.tallanex.mobile.model.list;

import com.tallanex.mobile.model.location.CityModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CityListModel implements Serializable {
    public int code;
    public String messageCn;
    public String messageEn;
    public Map<String, List<CityModel>> data;
}
