/*
 * Posts uid, group_id, the integer apply_status and the token through HttpUtil, then sends one
 * handler message per reply. An error of 0 gives 101 with the group name. A non-zero error gives
 * 102 with AppHelper's text. A reply without a readable "error", or any transport failure, gives
 * 102 with the connection-failed text.
 */
package com.tallanex.mobile.api;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.util.AppHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers a group invitation (apply_status 1 accept, else decline) for the user uid. 101 carries the
 * group's name (reply data.group_name) under "data".
 */
public class GroupApplyRequest extends BaseRequest {

    public void requestGroupApply(String uid, String groupId, int applyStatus) {
        RequestParams rp = new RequestParams();
        rp.put("uid", uid);
        rp.put("group_id", groupId);
        rp.put("apply_status", applyStatus);
        addToken(rp);

        HttpUtil.post(ApiUrls.APPLY_GROUP, rp, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    int errorCode = response.getInt("error");
                    if (errorCode == 0) {
                        // optJSONObject yields null instead of throwing, and optString yields ""
                        // for an absent group_name, so a success always sends a string, possibly
                        // an empty one.
                        JSONObject data = response.optJSONObject("data");
                        sendData(101, data == null ? "" : data.optString("group_name"));
                    } else {
                        sendError(102, AppHelper.getErrorMessage(errorCode));
                    }
                } catch (JSONException e) {
                    sendError(102, connectionFailedMessage);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Both failure overloads report the same 102, so the caller does not see which
                // kind of failure occurred.
                sendError(102, connectionFailedMessage);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                sendError(102, connectionFailedMessage);
            }
        });
    }
}
