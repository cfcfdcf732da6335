/*
 * Sends two group changes that take the same inputs: adding target_uid to a group, and handing the
 * group's admin role to target_uid. Both post group_id, target_uid, uid and token, to
 * GROUP_ADD_MEMBER and TRANSFER_ADMIN respectively. Both use one handler built by replyHandler.
 * That handler answers either change the same way: 101 with an empty string when "error" is 0, and
 * 102 otherwise.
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
 * 邀请好友加入群聊
 * Request task to add friend to a group chat.
 */
public class GroupMemberAddTask extends BaseRequest {
    /**
     * Send request to server
     *
     * @param id Group id
     */
    public void addMemberToGroup(String id, String target_uid) {
        String url = ApiUrls.GROUP_ADD_MEMBER;
        RequestParams params = new RequestParams();
        params.put("group_id", id);
        params.put("target_uid", target_uid);
        addUid(params);
        addToken(params);
        // replyHandler builds a new handler for each call, so no state is shared between requests.
        client.post(url, params, replyHandler());
    }

    /**
     * Hands the group's admin role to the member target_uid; the reply is answered like an addition.
     */
    public void transferAdmin(String id, String target_uid) {
        RequestParams params = new RequestParams();
        params.put("group_id", id);
        params.put("target_uid", target_uid);
        addUid(params);
        addToken(params);
        client.post(ApiUrls.TRANSFER_ADMIN, params, replyHandler());
    }

    /**
     * On success, only "error" is read; 101 carries an empty string because the reply's data is
     * not used. A non-zero code sends 102 with its text. A reply without "error" only prints the
     * exception and sends nothing, as does a null response.
     */
    private JsonHttpResponseHandler replyHandler() {
        return new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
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
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                sendError(102, connectionFailedMessage);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                sendError(102, connectionFailedMessage);
            }
        };
    }
}
