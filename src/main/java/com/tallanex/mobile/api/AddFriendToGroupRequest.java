/*
 * Asks the server to add a friend to a group and reports the outcome to the Handler set on the
 * request. The POST carries group_id and friend_id plus the signed-in user's uid and token from
 * BaseRequest. A zero "error" in the reply sends a 101 message. Any other code sends 102 with
 * AppHelper's text for that code, and a network failure sends 102 with the shared
 * connection-failed text.
 */
package com.tallanex.mobile.api;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.util.AppHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AddFriendToGroupRequest extends BaseRequest {
    public AddFriendToGroupRequest() {
    }

    public void addFriendToGroup(String group_id, String friend_id) {
        RequestParams params = new RequestParams();
        params.put("group_id", group_id);
        params.put("friend_id", friend_id);
        addUid(params);
        addToken(params);
        client.post(ApiUrls.ADD_FRIEND_TO_GROUP_URL, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                if (response != null) {
                    try {
                        // If the reply has no integer "error", the exception is only logged and
                        // the handler gets no message at all.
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
                // Both failure overloads send the same message, so a receiver cannot tell a JSON
                // error body from a plain one.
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
