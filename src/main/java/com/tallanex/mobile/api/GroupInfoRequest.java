/*
 * Posts a uid_list, with the user's uid and token, to the group-info endpoint and hands the group
 * found back to the Handler. The result is a Bundle holding group_id and group_name. Error code 0
 * sends it as 101 and code 3111 sends the same Bundle as 103, so a receiver must handle both codes
 * to get group data. Any other code sends 102 with AppHelper's text, and connection failures send
 * 102 with the shared message.
 */
package com.tallanex.mobile.api;

import android.os.Bundle;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.util.AppHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupInfoRequest extends BaseRequest {

    /**
     * uid_list is sent as one string exactly as passed; no joining or checking happens here.
     */
    public void fetchGroupInfo(String uid_list) {
        RequestParams params = new RequestParams();
        params.put("uid_list", uid_list);
        addUid(params);
        addToken(params);
        client.post(ApiUrls.GROUP_INFO_URL, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                if (response != null) {
                    try {
                        int error = response.getInt("error");
                        if (error == 0) {
                            // A reply with error 0 or 3111 but no "data" object throws here; the
                            // exception is only logged and no message is sent.
                            JSONObject data = response.getJSONObject("data");
                            // Keys absent from data become empty strings, never null; for example
                            // data {"group_id":"7"} yields group_id "7" and group_name "".
                            String group_id = "";
                            if (data.has("group_id")) {
                                group_id = data.getString("group_id");
                            }

                            String group_name = "";
                            if (data.has("group_name")) {
                                group_name = data.getString("group_name");
                            }
                            Bundle args = new Bundle();
                            args.putString("group_id", group_id);
                            args.putString("group_name", group_name);
                            sendBundle(101, args);
                        } else if (error == 3111) {
                            // this error code still carries group data; reported as 103
                            JSONObject data = response.getJSONObject("data");
                            // Same defaults as the 101 branch; only the message code sent differs.
                            String group_id = "";
                            if (data.has("group_id")) {
                                group_id = data.getString("group_id");
                            }

                            String group_name = "";
                            if (data.has("group_name")) {
                                group_name = data.getString("group_name");
                            }

                            Bundle args = new Bundle();
                            args.putString("group_id", group_id);
                            args.putString("group_name", group_name);
                            sendBundle(103, args);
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
                // Both failure overloads send identical messages, so the receiver cannot tell a
                // JSON error body from a non-JSON one.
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
