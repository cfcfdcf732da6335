/*
 * Response type whose data is a list of DriverV4Vo records.
 */
package com.tallanex.mobile.v4.http.response;

import com.tallanex.mobile.network.model.BaseResponse;

import java.util.List;

public class MyDriverListResponse extends BaseResponse {

    public List<DriverV4Vo> data;

}
