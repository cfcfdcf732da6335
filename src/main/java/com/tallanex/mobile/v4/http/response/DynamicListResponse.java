/*
 * Response type extending BaseResponse whose data is a list of ADModel entries.
 */
package com.tallanex.mobile.v4.http.response;

import com.tallanex.mobile.model.ad.ADModel;
import com.tallanex.mobile.network.model.BaseResponse;

import java.util.List;

public class DynamicListResponse extends BaseResponse {
    public List<ADModel> data;
}
