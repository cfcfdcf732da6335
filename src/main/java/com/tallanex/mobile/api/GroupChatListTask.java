/*
 * Loads the user's group chats and passes them on as GroupChatModel objects. loadGroupChats posts
 * the token and uid, and its success callback hands the reply to handleGroupChatsResponse. That
 * method parses data.group_list through parseGroupChats and sends the list under "data" with 101.
 * Server error codes, parse failures and transport failures all end in 102.
 */
package com.tallanex.mobile.api;

import android.os.Bundle;
import android.os.Parcelable;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.model.GroupChatModel;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前群聊列表
 *
 */
public class GroupChatListTask extends BaseRequest {

    /**
     * Send "get group chat list" request to server
     */
    public void loadGroupChats() {

        RequestParams params = new RequestParams();
        addToken(params);
        addUid(params);
        client.post(ApiUrls.GROUP_LIST, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                handleGroupChatsResponse(response);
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
     * Every field, including id, status and type, is read with getString, which turns numbers into
     * text; for example, an id of 12 becomes "12". Keys that are absent leave the field unset. A
     * JSONException returns the chats built before the failing element.
     */
    private List<GroupChatModel> parseGroupChats(JSONArray json) {

        List<GroupChatModel> chatModels = new ArrayList<GroupChatModel>();
        try {

            int count = json.length();
            for (int i = 0; i < count; i++) {
                JSONObject obj = json.getJSONObject(i);

                GroupChatModel chat = new GroupChatModel();
                // friend_list is kept as the raw text of the value; if it is a JSON array, it is
                // stored as its JSON string rather than parsed.
                if (obj.has("friend_list")) {
                    chat.friend_list = obj.getString("friend_list");
                }
                if (obj.has("id")) {
                    chat.id = obj.getString("id");
                }
                if (obj.has("update_time")) {
                    chat.update_time = obj.getString("update_time");
                }
                if (obj.has("status")) {
                    chat.status = obj.getString("status");
                }
                if (obj.has("create_uid")) {
                    chat.create_uid = obj.getString("create_uid");
                }
                if (obj.has("name")) {
                    chat.name = obj.getString("name");
                }
                if (obj.has("create_time")) {
                    chat.create_time = obj.getString("create_time");
                }
                if (obj.has("name")) {
                    chat.name = obj.getString("name");
                }
                if (obj.has("type")) {
                    chat.type = obj.getString("type");
                }
                if (obj.has("photo")) {
                    chat.photo = obj.getString("photo");
                }

                chatModels.add(chat);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return chatModels;
    }

    /**
     * Handle "get group chats" request response
     *
     * @param response Server response as {@link JSONObject}
     */
    public int handleGroupChatsResponse(JSONObject response) {
        // -1 marks a null response; a null response sends nothing, unlike a parse failure below.
        int errorCode = -1;
        if (response != null) {
            try {
                errorCode = response.getInt("error");
                if (errorCode == 0) { // Can get group chat list
                    JSONObject data = response.getJSONObject("data");
                    JSONArray arr = data.getJSONArray("group_list");
                    List<GroupChatModel> modelList = parseGroupChats(arr);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) modelList);
                    sendBundle(101, bundle);
                } else { // can't get group chat list
                    sendError(102, AppHelper.getErrorMessage(errorCode));
                }
            } catch (JSONException e) {
                // Unlike most handlers here, a parse failure still reports 102. The message comes
                // from the errorCode reached so far: -1 if "error" itself could not be read, or 0
                // if "data" or group_list was missing. For example, a reply of
                // {"error":0,"data":{}} yields getErrorMessage(0).
                sendError(102, AppHelper.getErrorMessage(errorCode));
                e.printStackTrace();
            }
        }
        return errorCode;
    }
}
