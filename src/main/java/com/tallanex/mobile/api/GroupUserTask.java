/*
 * Loads one user record from a group. loadGroupUser posts group_id with the uid and token, and its
 * success callback calls handleGroupUserResponse. That method sends a UsreModel with 101 on code
 * 0, or the group id with 103 on code 4001. Any other code, and any transport failure, sends 102.
 */
package com.tallanex.mobile.api;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.model.UsreModel;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.util.AppHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Group user request task
 */
public class GroupUserTask extends BaseRequest {

    public void loadGroupUser(String id) {
        String url = ApiUrls.GROUP_USER;

        RequestParams params = new RequestParams();
        params.put("group_id", id);
        addUid(params);
        addToken(params);
        client.post(url, params, new JsonHttpResponseHandler() {


            // Start and retry events are overridden with empty bodies, so nothing is reported
            // before success or failure.
            @Override
            public void onStart() {

            }

            @Override
            public void onRetry(int retryNo) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                // handleGroupUserResponse already sends every callback; its return value only
                // drives the check below.
                int code = handleGroupUserResponse(response);
                if (code == 0) {
                    String text = response.toString();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                sendError(102, connectionFailedMessage);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                sendError(102, connectionFailedMessage);
            }
        });
    }

    /**
     * Maps id and name to the model's setters, stores the "photo" value through setUrl, and reads
     * type as an int. A JSONException keeps the fields set before it and returns the model.
     */
    private UsreModel parseGroupUser(JSONObject json) {

        UsreModel user = new UsreModel();
        try {
            if (json.has("id")) {
                user.setId(json.getString("id"));
            }
            if (json.has("name")) {
                user.setName(json.getString("name"));
            }

            if (json.has("photo")) {
                user.setUrl(json.getString("photo"));
            }

            if (json.has("type")) {
                user.type = json.getInt("type");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Handle "load group user" request response. On successful result, a
     * {@link com.tallanex.mobile.model.UsreModel} will be sent. On error 4001,
     * the group id from the response will be sent.
     *
     * @param response Server response as {@link org.json.JSONObject}
     */
    public int handleGroupUserResponse(JSONObject response) {
        // -1 is returned for a null response or a missing "error", with no callback sent.
        int errorCode = -1;

        if (response != null) {
            try {
                errorCode = response.getInt("error");
                if (errorCode == 0) { // Can get group user
                    JSONObject data = response.getJSONObject("data");
                    UsreModel user = parseGroupUser(data);
                    sendSerializable(101, user);
                } else if (errorCode == 4001) {
                    JSONObject object = response.getJSONObject("data");
                    String str = object.getString("group_id");
                    sendData(103, str);
                } else { // can't get group user
                    sendError(102, AppHelper.getErrorMessage(errorCode));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return errorCode;
    }

}
