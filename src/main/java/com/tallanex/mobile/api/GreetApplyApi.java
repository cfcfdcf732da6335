/*
 * Sends a reply to a greet request, identified by greetUid, with an applyStatus value, to
 * ApiUrls.APPLY_GREET. The outcome is reported through sendData and sendError. An error field of 0
 * gives code 101 with an empty string. A non-zero code gives 102 with AppHelper.getErrorMessage
 * text, and either transport failure gives 102 with connectionFailedMessage.
 */
package com.tallanex.mobile.api;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.util.AppHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class GreetApplyApi extends BaseRequest {
    public void applyGreet(String uid, String greetUid, int applyStatus) {
        RequestParams rp = new RequestParams();

        // The uid parameter comes from the caller, and only addToken is called afterwards, so the
        // acting user's id must be passed in.
        rp.put("uid", uid);
        rp.put("greet_uid", greetUid);
        rp.put("apply_status", applyStatus);

        addToken(rp);

        HttpUtil.post(ApiUrls.APPLY_GREET, rp, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // No message is sent for a null body or a reply lacking an integer error field, so
                // listeners should not rely on always getting 101 or 102.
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
