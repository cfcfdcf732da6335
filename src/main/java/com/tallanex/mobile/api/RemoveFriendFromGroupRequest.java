/*
 * Asks the server to remove a friend from a group, posting group_id and friend_id with the user's
 * uid and token. A zero "error" in the reply sends 101 with an empty data string to the Handler.
 * Any other code sends 102 with AppHelper's text for it, and both network-failure callbacks send
 * 102 with the shared connection-failed message.
 */
package com.tallanex.mobile.api;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.util.AppHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoveFriendFromGroupRequest extends BaseRequest {
    public RemoveFriendFromGroupRequest() {
    }

    public void removeFriendFromGroup(String group_id, String friend_id) {
        RequestParams params = new RequestParams();
        params.put("group_id", group_id);
        params.put("friend_id", friend_id);
        addUid(params);
        addToken(params);
        client.post(ApiUrls.REMOVE_FRIEND_FROM_GROUP_URL, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                if (response != null) {
                    try {
                        // If the reply lacks an integer "error", the JSONException is only logged
                        // and no message reaches the Handler.
                        int error = response.getInt("error");
                        if (error == 0) {
                            sendData(101, "");
                        } else {
                            sendError(102,
                                    AppHelper.getErrorMessage(error));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                // The status code and body are ignored; every failure looks the same to the
                // receiver.
                sendError(102, connectionFailedMessage);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                sendError(102, connectionFailedMessage);
            }

        });
    }
}
