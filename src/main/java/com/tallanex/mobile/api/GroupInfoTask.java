/*
 * Loads one group chat's details and its member list, and passes them on as a single
 * GroupInfoModel. loadGroupInfo posts group_id with the token and uid, and its success callback
 * calls handleGroupInfoResponse. That method parses the whole "data" object through parseGroupInfo
 * and sends the model with sendSerializable and 101. Error codes and transport failures send 102.
 */
package com.tallanex.mobile.api;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.model.GroupInfoModel;
import com.tallanex.mobile.model.MembersModel;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request task to load the info of a group chat.
 *
 */
public class GroupInfoTask extends BaseRequest {
    /**
     * Send request to server
     *
     * @param id Group id
     */
    public void loadGroupInfo(String id) {
        String url = ApiUrls.GROUP_INFO;
        RequestParams params = new RequestParams();
        // The id is sent unchanged as group_id; it is not checked here.
        params.put("group_id", id);
        addToken(params);
        addUid(params);
        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                handleGroupInfoResponse(response);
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
     * Copies group_name, group_type, contact_type, count and create_uid when present, then builds
     * one MembersModel per user_list entry. Each member takes uid, type as an int, serch_key,
     * photo and nickname when present. A JSONException stops parsing but still returns the model
     * with whatever was set before the failure.
     */
    private GroupInfoModel parseGroupInfo(JSONObject json) {

        GroupInfoModel userInfoModel = new GroupInfoModel();
        try {
            if (json.has("group_name")) {
                userInfoModel.group_name = json.getString("group_name");
            }
            if (json.has("group_type")) {
                userInfoModel.group_type = json.getString("group_type");
            }

            if (json.has("contact_type")) {
                userInfoModel.contact_type = json.getString("contact_type");
            }


            if (json.has("count")) {
                // count is taken from the reply as given and is never compared with the length of
                // user_list.
                userInfoModel.count = json.getInt("count");
            }

            if (json.has("create_uid")) {
                userInfoModel.create_uid = json.getString("create_uid");
            }


            if (json.has("user_list")) {
                JSONArray jsonArray = json.getJSONArray("user_list");
                int count = jsonArray.length();
                List<MembersModel> membersModels = new ArrayList<MembersModel>();
                for (int i = 0; i < count; i++) {
                    JSONObject subJson = jsonArray.getJSONObject(i);
                    MembersModel memberModel = new MembersModel();
                    if (subJson.has("uid")) {
                        memberModel.uid = subJson.getString("uid");
                    }
                    if (subJson.has("type")) {
                        memberModel.type = subJson.getInt("type");
                    }

                    if (subJson.has("serch_key")) {
                        memberModel.serch_key = subJson.getString("serch_key");
                    }

                    if (subJson.has("photo")) {
                        memberModel.photo = subJson.getString("photo");
                    }

                    if (subJson.has("nickname")) {
                        memberModel.nickname = subJson.getString("nickname");
                    }


                    membersModels.add(memberModel);
                }

                // The list is assigned only after the loop ends. If any member throws, list keeps
                // the model's default while the group fields above stay filled.
                userInfoModel.list = membersModels;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userInfoModel;
    }

    /**
     * Handle "get group info" request response
     *
     * @param response Server response as {@link JSONObject}
     */
    public int handleGroupInfoResponse(JSONObject response) {
        // -1 is returned when response is null or lacks "error"; no callback is sent then.
        int errorCode = -1;
        if (response != null) {
            try {
                errorCode = response.getInt("error");
                if (errorCode == 0) { // Can get group info
                    JSONObject data = response.getJSONObject("data");
                    GroupInfoModel groupInfo = parseGroupInfo(data);
                    // The result goes out as one Serializable object, not in a Bundle like the
                    // list tasks here.
                    sendSerializable(101, groupInfo);
                } else {
                    sendError(102, AppHelper.getErrorMessage(errorCode));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return errorCode;
    }
}
