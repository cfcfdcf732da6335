/*
 * Adds a public list of ActivityModel named data to the fields inherited from BaseResponse, and
 * can be serialized.
 */
package com.tallanex.mobile.model.list;

import com.tallanex.mobile.model.ActivityModel;
import com.tallanex.mobile.network.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ActivityListModel extends BaseResponse implements Serializable {
    public List<ActivityModel> data;
}
