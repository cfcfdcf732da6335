/*
 * Sets the location of a group on the server. setGroupLocation posts location and group_id
 * together with the values from addUid and addToken to ApiUrls.SET_GROUP_LOCATION. A reply with
 * error 0 is reported as code 101 with an empty string; any other error code is reported as 102
 * with AppHelper.getErrorMessage text, and transport failures as 102 with connectionFailedMessage.
 */
package com.tallanex.mobile.api;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.util.AppHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupLocationApi extends BaseRequest {

    public void setGroupLocation(String location, String groupId) {
        RequestParams rp = new RequestParams();
        rp.put("location", location);
        // location and groupId are sent as given strings; the format of location is not checked or
        // built here.
        rp.put("group_id", groupId);

        addUid(rp);
        addToken(rp);

        HttpUtil.post(ApiUrls.SET_GROUP_LOCATION, rp, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A null response or a JSONException while reading error sends nothing, so
                // listeners get no callback in those cases.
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
