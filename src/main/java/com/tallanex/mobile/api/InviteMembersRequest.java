/*
 * Asks the server to invite the users in uid_list into the given group, adding the caller's uid
 * and token. A zero error code sends 101 with an empty data string. Other codes send 102 with
 * AppHelper's text, and connection failures send 102 with the shared message.
 */
package com.tallanex.mobile.api;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.util.AppHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteMembersRequest extends BaseRequest {
	public InviteMembersRequest() {
	}

	public void inviteMembers(String uid_list, String group_id) {
		RequestParams params = new RequestParams();
		params.put("uid_list", uid_list);
		params.put("group_id", group_id);
		addUid(params);
		addToken(params);
		client.post(ApiUrls.INVITE_MEMBERS_URL, params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				if (response != null) {
					try {
						// A reply without an integer "error" is only logged, leaving the Handler
						// with no message.
						int error = response.getInt("error");
						if (error == 0) {
							sendData(101, "");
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
