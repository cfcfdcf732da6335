/*
 * Loads the users near the current user and passes them on with a visibility flag. loadUsersAround
 * posts the uid and token, and its success callback calls handleUsersAroundResponse. On code 0,
 * that method stores data.count in the BaseApplication instance and reads is_visible (default 1).
 * It then parses user_around through parseUsersAround and sends the list under "data", and the
 * flag under "is_visible", with 101. Other codes and transport failures send 102.
 */
package com.tallanex.mobile.api;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.model.UserInfoModel;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Users around request task
 *
 */
public class UsersAroundTask extends BaseRequest {

    /**
     * The request carries only the uid and token; the server works out who is around without any
     * location sent here.
     */
    public void loadUsersAround() {
        String url = ApiUrls.USERS_AROUND;

        RequestParams params = new RequestParams();
        addUid(params);
        addToken(params);
        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                handleUsersAroundResponse(response);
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
     * Copies the text fields uid, let_name, home_location, distance, nickname, address, name,
     * child_id and photo when present. schedule_status and is_kefu are read as ints, and is_kefu
     * is stored in isKefu. Because distance is kept as text, any sorting by distance needs a
     * conversion. A JSONException, such as a non-numeric schedule_status, returns only the users
     * parsed before it.
     */
    private List<UserInfoModel> parseUsersAround(JSONArray array) {

        List<UserInfoModel> userInfoModels = new ArrayList<UserInfoModel>();
        try {
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject json = array.getJSONObject(i);

                UserInfoModel userInfoModel = new UserInfoModel();
                if (json.has("uid")) {
                    userInfoModel.uid = json.getString("uid");
                }
                if (json.has("let_name")) {
                    userInfoModel.let_name = json.getString("let_name");
                }
                if (json.has("home_location")) {
                    userInfoModel.home_location = json.getString("home_location");
                }
                if (json.has("distance")) {
                    userInfoModel.distance = json.getString("distance");
                }
                if (json.has("nickname")) {
                    userInfoModel.nickname = json.getString("nickname");
                }
                if (json.has("address")) {
                    userInfoModel.address = json.getString("address");
                }
                if (json.has("name")) {
                    userInfoModel.name = json.getString("name");
                }
                if (json.has("child_id")) {
                    userInfoModel.child_id = json.getString("child_id");
                }
                if (json.has("photo")) {
                    userInfoModel.photo = json.getString("photo");
                }

                if (json.has("schedule_status")) {
                    userInfoModel.schedule_status = json.getInt("schedule_status");
                }
                if (json.has("is_kefu")) {
                    userInfoModel.isKefu = json.getInt("is_kefu");
                }
                userInfoModels.add(userInfoModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userInfoModels;
    }

    /**
     * Handle "load users around" request response. On successful result, list of
     * {@link com.tallanex.mobile.model.UserInfoModel} will be returned. Use
     * List<UserInfoModel> users = bundle.getParcelableArrayList("data") to get it.
     *
     * @param response Server response as {@link org.json.JSONObject}
     */
    public int handleUsersAroundResponse(JSONObject response) {
        // -1 is returned for a null response or a missing "error", and nothing is sent.
        int errorCode = -1;
        if (response != null) {
            try {
                errorCode = response.getInt("error");
                if (errorCode == 0) {

                    JSONObject data = response.getJSONObject("data");
                    // The count goes into application-wide state before the list is parsed, so it
                    // is updated even if a later step throws and no bundle is sent.
                    if (data.has("count")) {
                        int count = data.getInt("count");
                        BaseApplication.getInstance().setCount(count);
                    }
                    // Defaults to 1 when the reply has no is_visible, so the bundle always carries
                    // the flag.
                    int is_visible = 1;
                    if (data.has("is_visible")) {
                        is_visible = data.getInt("is_visible");
                    }


                    List<UserInfoModel> uls = new ArrayList<UserInfoModel>();

                    // getString throws when user_around is absent, which ends in the catch with no
                    // callback. An empty string skips parsing and sends an empty list. An empty
                    // array reads as "[]", so it is parsed and also yields an empty list.
                    if (!TextUtils.isEmpty(data.getString("user_around"))) {

                        JSONArray jArr = data.getJSONArray("user_around");
                        uls.clear();
                        List<UserInfoModel> temp = parseUsersAround(jArr);
                        uls.addAll(temp);

                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) uls);
                    // Receivers read the flag with getInt("is_visible") next to the list under
                    // "data".
                    bundle.putInt("is_visible", is_visible);
                    sendBundle(101, bundle);
                } else { // can't get users around
                    sendError(102, AppHelper.getErrorMessage(errorCode));
                }
            } catch (JSONException e) {
                // A parse failure is only printed here: no 101 or 102 is sent, and the code read
                // so far is returned.
                e.printStackTrace();
            }
        }
        return errorCode;
    }
}
