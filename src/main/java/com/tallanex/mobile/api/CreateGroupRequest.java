/*
 * Asks the server to create a group for the signed-in user, sending only uid and token. The new
 * group id goes to the Handler as the "data" string of a 101 message. Nonzero error codes give 102
 * with AppHelper's text, and connection failures give 102 with the shared message.
 */
package com.tallanex.mobile.api;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.util.AppHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateGroupRequest extends BaseRequest {
	public CreateGroupRequest() {
	}

	public void createGroup() {
		RequestParams params = new RequestParams();
		addUid(params);
		addToken(params);
		client.post(ApiUrls.CREATE_GROUP_URL, params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				if (response != null) {
					try {
						int error = response.getInt("error");
						if (error == 0) {
							// Stays empty if the reply's data has no group_id, so a 101 can carry
							// an empty id; a missing "data" object throws and sends nothing.
							String group_id = "";
							JSONObject data = response.getJSONObject("data");
							if (data.has("group_id")) {
								group_id = data.getString("group_id");
							}
							sendData(101, group_id);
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
