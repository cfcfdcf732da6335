/*
 * Posts group_id, the token and the uid through BaseRequest's client. handleMembersResponse turns
 * a successful reply into a MembersModel list plus the administrator flag. Each failure path ends
 * in a single 102.
 */
package com.tallanex.mobile.api;

import android.os.Bundle;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.model.MembersModel;
import com.tallanex.mobile.util.AppHelper;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a group's pick-up schedule: its slots in order, or its members in join order until one is submitted.
 * 101 carries them under "data" and, under
 * "isAdministrator", 1 when the signed-in user created the group (else 0).
 */
public class GroupMembersRequest extends BaseRequest {

    public void requestMembers(String groupId) {
        RequestParams params = new RequestParams();
        params.put("group_id", groupId);
        addToken(params);
        addUid(params);
        client.post(ApiUrls.GROUP_INFO, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                handleMembersResponse(response);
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

    // Each member shows its "name", or its "nickname" when it has no name.
    void handleMembersResponse(JSONObject response) {
        // A missing "error" or "data" object throws and is reported as 102 with the
        // connection-failed text.
        try {
            int errorCode = response.getInt("error");
            if (errorCode != 0) {
                sendError(102, AppHelper.getErrorMessage(errorCode));
                return;
            }
            JSONObject data = response.getJSONObject("data");
            ArrayList<MembersModel> members = new ArrayList<MembersModel>();
            // "schedule" is chosen whenever that key exists, even when it is not an array; in that
            // case optJSONArray gives null and the list stays empty.
            JSONArray list = data.has("schedule") ? data.optJSONArray("schedule") : data.optJSONArray("user_list");
            // A null or empty list still sends 101, with an empty "data" list.
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                MembersModel member = new MembersModel();
                // optString with a null fallback leaves absent keys null rather than "".
                member.uid = item.optString("uid", null);
                member.nickname = item.optString("nickname", null);
                // For example, {"uid":"7","nickname":"Amy"} gives name "Amy"; with neither key
                // present, name is null.
                member.name = item.optString("name", member.nickname);
                member.photo = item.optString("photo", null);
                members.add(member);
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("data", members);
            // optString gives "" when create_uid is absent, so the flag is 1 only when the stored
            // non-null user id equals the reply's create_uid text; a null stored id always gives
            // 0.
            bundle.putInt("isAdministrator", app.getUserConfig().getUserId() != null
                    && app.getUserConfig().getUserId().equals(data.optString("create_uid")) ? 1 : 0);
            sendBundle(101, bundle);
        } catch (JSONException e) {
            sendError(102, connectionFailedMessage);
        }
    }
}
