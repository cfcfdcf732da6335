/*
 * Serializable response with code, two message strings and a LineModel list as data, and no state
 * field.
 */
package com.tallanex.mobile.model.list;

import com.tallanex.mobile.model.route.LineModel;

import java.io.Serializable;
import java.util.List;

public class SameSchLineModel implements Serializable {
    public int code;
    public String messageCn;
    public String messageEn;
    public List<LineModel> data;
}
