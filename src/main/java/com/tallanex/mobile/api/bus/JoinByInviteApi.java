/*
 * Sends a join request for an invite code and reports only whether the server accepted it.
 * requestJoin posts uid, inviteCode and token. handleJoinResponse then turns the reply's error
 * field into either an empty sendData with 101 or a sendError with 102.
 */
package com.tallanex.mobile.api.bus;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.api.BaseRequest;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.util.AppHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class JoinByInviteApi extends BaseRequest {

	/**
	 * @param inviteCode
	 *            校车组邀请码
	 */
	public void requestJoin(String inviteCode) {
		RequestParams params = new RequestParams();
		addUid(params);
		params.put("inviteCode", inviteCode);
		addToken(params);
		client.post(ApiUrls.JOIN_BY_INVITE_URL, params, new JsonHttpResponseHandler() {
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

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				handleJoinResponse(response);
			}
		});
	}

	/**
	 * Success carries no payload, only an empty string. Returns the error field, or -1 when the
	 * response is null or the field is unreadable, and then nothing is sent.
	 */
	public int handleJoinResponse(JSONObject localResponse) {
		int errorCode = -1;
		if (localResponse != null) {
			try {
				errorCode = localResponse.getInt("error");
				if (errorCode == 0) {
					sendData(101, "");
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
