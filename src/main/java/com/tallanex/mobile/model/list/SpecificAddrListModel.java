/*
 * Serializable wrapper that holds only a list of SchoolModel named schoolVos.
 */
package com.tallanex.mobile.model.list;

import com.tallanex.mobile.model.SchoolModel;

import java.io.Serializable;
import java.util.List;

public class SpecificAddrListModel implements Serializable {
    public List<SchoolModel> schoolVos;
}
