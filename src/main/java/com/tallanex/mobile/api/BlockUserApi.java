/*
 * Asks the server to block the user given by targetUid. blockUser posts target_uid together with
 * the values from addUid and addToken to ApiUrls.BLOCK_USER. A reply whose error field is 0 is
 * reported as code 101 with an empty string; any other error code is reported as 102 with the text
 * from AppHelper.getErrorMessage. A transport failure is reported as 102 with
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

public class BlockUserApi extends BaseRequest {

    public void blockUser(String targetUid) {
        RequestParams rp = new RequestParams();
        rp.put("target_uid", targetUid);

        addUid(rp);
        addToken(rp);

        HttpUtil.post(ApiUrls.BLOCK_USER, rp, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A null body, or a reply without an integer error field, sends neither 101 nor
                // 102, so a listener gets no callback for it.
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
