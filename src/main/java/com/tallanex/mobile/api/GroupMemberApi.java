/*
 * Adds the user given by targetUid to the group given by groupId. addGroupMember posts target_uid
 * and group_id with the values from addUid and addToken to ApiUrls.ADD_GROUP_MEMBER. An error
 * field of 0 is reported as code 101 with an empty string; other error codes are reported as 102
 * with AppHelper.getErrorMessage text, and both failure callbacks send 102 with
 * connectionFailedMessage.
 */
package com.tallanex.mobile.api;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.util.AppHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupMemberApi extends BaseRequest {

    public void addGroupMember(String targetUid, String groupId) {
        RequestParams rp = new RequestParams();
        rp.put("target_uid", targetUid);
        rp.put("group_id", groupId);

        addUid(rp);
        addToken(rp);

        HttpUtil.post(ApiUrls.ADD_GROUP_MEMBER, rp, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // When the body is null or error cannot be read as an int, neither sendData nor
                // sendError runs, so the request ends without notifying listeners.
                if (response != null) {
                    try {
                        int errorCode = response.getInt("error");
                        if (errorCode == 0) {
                            sendData(101, "");
                        } else {
                            sendError(102, AppHelper.getErrorMessage(errorCode));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                sendError(102, connectionFailedMessage);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                sendError(102, connectionFailedMessage);
            }
        });
    }
}
