/*
 * Response type whose data holds one boxed Integer flag, which may be null.
 */
package com.tallanex.mobile.v4.http.response;

import com.tallanex.mobile.network.model.BaseResponse;

public class NoReadMessageResponse extends BaseResponse {
    public NoReadMessage data;

    public class NoReadMessage{
        public Integer unReadmessageExistFlag;
    }
}
