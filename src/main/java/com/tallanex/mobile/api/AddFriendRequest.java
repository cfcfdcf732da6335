/*
 * Posts the caller's uid, token and target_uid to the add-friend endpoint through BaseRequest's
 * shared client, then turns the JSON reply into a single handler message.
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
 * Adds the user whose code was scanned ("uid:...") as a friend; success is 101 with no payload.
 */
public class AddFriendRequest extends BaseRequest {

    public void addFriend(String targetUid) {
        RequestParams rp = new RequestParams();
        addUid(rp);
        addToken(rp);
        rp.put("target_uid", targetUid);

        client.post(ApiUrls.ADD_FRIEND_URL, rp, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response != null) {
                    try {
                        // A missing or non-integer "error" key throws here and is reported as 102
                        // with the connection-failed text.
                        int errorCode = response.getInt("error");
                        if (errorCode == 0) {
                            sendData(101, "");
                        } else {
                            // AppHelper maps the numeric server code to user text, so the caller
                            // receives a message rather than the code.
                            sendError(102, AppHelper.getErrorMessage(errorCode));
                        }
                    } catch (JSONException e) {
                        sendError(102, connectionFailedMessage);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Both loopj failure overloads, one for a text body and one for a JSON body, send
                // the same 102, so the caller need not tell them apart.
                sendError(102, connectionFailedMessage);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                sendError(102, connectionFailedMessage);
            }
        });
    }
}
