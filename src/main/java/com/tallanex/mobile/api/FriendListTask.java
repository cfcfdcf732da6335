/*
 * Fetches the friend list for the uid and token kept by BaseRequest and passes it on as a
 * Parcelable list. loadFriendList posts the request, and its success callback hands the JSON to
 * handleFriendListResponse. That method checks "error", parses data.friend_list through
 * parseFriends and sends the list under the bundle key "data" with code 101. Server errors and
 * transport failures both end in sendError with 102.
 */
package com.tallanex.mobile.api;

import android.os.Bundle;
import android.os.Parcelable;

import app.util.AppUtils;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.model.ContactChildModel;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All friends of logged User Request task
 *
 */
public class FriendListTask extends BaseRequest {

    /**
     * Send "get friend list" request to server
     *
     */
    public void loadFriendList() {

        RequestParams params = new RequestParams();
        addUid(params);
        addToken(params);

        client.post(ApiUrls.FRIEND_LIST, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The int returned by handleFriendListResponse is ignored here; all reporting
                // happens inside that method.
                handleFriendListResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                sendError(102, connectionFailedMessage);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                sendError(102, connectionFailedMessage);
            }
        });
    }

    /**
     * Copies uid, photo, serch_key and nickname into each model only when the key exists, so a
     * missing key leaves that field at the model's default. A JSONException stops the loop but
     * keeps what was built. For example, if element 2 is not an object, the list holds elements 0
     * and 1.
     */
    private List<ContactChildModel> parseFriends(JSONArray json) {

        List<ContactChildModel> companyModels = new ArrayList<ContactChildModel>();
        try {

            int count = json.length();
            for (int i = 0; i < count; i++) {
                JSONObject objFriend = json.getJSONObject(i);

                ContactChildModel companyModel = new ContactChildModel();
                if (objFriend.has("uid")) {
                    companyModel.uid = objFriend.getString("uid");
                }
                if (objFriend.has("photo")) {
                    companyModel.photo = objFriend.getString("photo");
                }
                if (objFriend.has("serch_key")) {
                    companyModel.serch_key = objFriend.getString("serch_key");
                }
                if (objFriend.has("nickname")) {
                    companyModel.nickname = objFriend.getString("nickname");
                }

                companyModels.add(companyModel);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return companyModels;
    }

    /**
     * Handle "get friend list" request response
     *
     * @param response Server response as {@link JSONObject}
     */
    public int handleFriendListResponse(JSONObject response) {
        // Stays -1 when response is null or has no "error" field; in both cases no callback is
        // sent.
        int errorCode = -1;
        if (response != null) {
            try {
                errorCode = response.getInt("error");
                if (errorCode == 0) { // Can get friend list
                    JSONObject data = response.getJSONObject("data");
                    // getString returns any value as text, so the empty-string case is caught here
                    // before getJSONArray, which would throw for a non-array. An empty string
                    // sends the message for code 3006. An empty array reads as "[]", which is not
                    // empty, so it goes on and sends an empty list with 101.
                    String str = data.getString("friend_list");

                    if (AppUtils.isEmpty(str)) {
                        sendError(102, AppHelper.getErrorMessage(3006));
                        // errorCode is already 0 here, so the return value alone does not tell
                        // this branch apart from a sent list.
                        return 0;
                    }

                    JSONArray jArr = data.getJSONArray("friend_list");
                    List<ContactChildModel> friendModels = parseFriends(jArr);
                    Bundle bundle = new Bundle();
                    // The cast holds because parseFriends always builds an ArrayList; receivers
                    // read the list back under the key "data".
                    bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) friendModels);
                    sendBundle(101, bundle);
                } else { // can't get friend list
                    sendError(102, AppHelper.getErrorMessage(errorCode));
                }
            } catch (JSONException e) {
                // A missing "data" or a non-array friend_list lands here; nothing is sent, and the
                // code read so far (0) is returned.
                e.printStackTrace();
            }
        }
        return errorCode;
    }
}
