/*
 * Renames a group on the server. renameGroup posts group_id and group_name with the values from
 * addUid and addToken to ApiUrls.RENAME_GROUP. A reply whose error field is 0 becomes code 101
 * with an empty string; any other error code becomes 102 with AppHelper.getErrorMessage text, and
 * a transport failure becomes 102 with connectionFailedMessage.
 */
package com.tallanex.mobile.api;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.util.AppHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupRenameApi extends BaseRequest {

    /**
     * The arguments are name first and id second, the reverse of the order in which they are added
     * to the parameters, so callers must pass groupName before groupId.
     */
    public void renameGroup(String groupName, String groupId) {
        RequestParams rp = new RequestParams();
        rp.put("group_id", groupId);
        rp.put("group_name", groupName);

        addUid(rp);
        addToken(rp);

        HttpUtil.post(ApiUrls.RENAME_GROUP, rp, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Nothing is sent for a null body or a JSONException, unlike the failure
                // callbacks, which always report 102.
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
