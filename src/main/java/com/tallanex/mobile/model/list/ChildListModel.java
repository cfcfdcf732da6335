/*
 * Adds a public ChildModel list named data to what BaseResponse provides, and can be serialized.
 */
package com.tallanex.mobile.model.list;

import com.tallanex.mobile.model.ChildModel;
import com.tallanex.mobile.network.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ChildListModel extends BaseResponse implements Serializable {
    public List<ChildModel> data;
}
