/*
 * Response type whose data holds a line count and an openFlag, both boxed Integers that may be
 * null.
 */
package com.tallanex.mobile.v4.http.response;

import com.tallanex.mobile.network.model.BaseResponse;

public class SamLineNumResponse extends BaseResponse {

    public SamLineNum data;

    public class SamLineNum{
        public Integer lineCounts;

        /** 是否是在营销时间 1-开启 */
        public Integer openFlag;
    }
}
