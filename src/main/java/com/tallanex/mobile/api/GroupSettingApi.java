/*
 * Changes a group's type on the server. setGroupType posts group_id and the int type with the
 * values from addUid and addToken to ApiUrls.SET_GROUP_TYPE. An error field of 0 is reported as
 * code 101 with an empty string; other error codes are reported as 102 with
 * AppHelper.getErrorMessage text, and either transport failure as 102 with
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

public class GroupSettingApi extends BaseRequest {

    public void setGroupType(String groupId, int type) {
        RequestParams rp = new RequestParams();
        rp.put("group_id", groupId);
        // type is passed through as an int without range checks, so any value the caller gives
        // reaches the server.
        rp.put("type", type);

        addUid(rp);
        addToken(rp);

        HttpUtil.post(ApiUrls.SET_GROUP_TYPE, rp, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // If the body is null or lacks an integer error field, the method returns without
                // calling sendData or sendError.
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
