/*
 * Serializable wrapper that holds only a list of ThridAcountModel named thirdAcVoList.
 */
package com.tallanex.mobile.model.list;

import com.tallanex.mobile.model.ThridAcountModel;

import java.io.Serializable;
import java.util.List;

public class ThridAcListModel implements Serializable {
    public List<ThridAcountModel> thirdAcVoList;
}
