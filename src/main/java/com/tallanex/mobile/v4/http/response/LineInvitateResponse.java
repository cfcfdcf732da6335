/*
 * Response type whose data carries one invitationStatus value, stored as a String rather than a
 * number.
 */
package com.tallanex.mobile.v4.http.response;

import com.tallanex.mobile.network.model.BaseResponse;

public class LineInvitateResponse extends BaseResponse {

    public LineInvitate data;

    public class LineInvitate {
        // 0 不显示， 1显示
        public String invitationStatus;
    }
}
