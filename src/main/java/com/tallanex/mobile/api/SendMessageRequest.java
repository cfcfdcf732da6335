/*
 * Posts a message from fromUid to targetUid with the given content, a fixed type of 1 and the
 * stored token. It reports 101 on a zero error code and 102 with AppHelper's text otherwise. A
 * network failure sends 102 with the shared connection message.
 */
package com.tallanex.mobile.api;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.util.AppHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SendMessageRequest extends BaseRequest {

	public SendMessageRequest() {
	}

	public void sendMessage(String fromUid, String targetUid, String content) {

		RequestParams params = new RequestParams();
		// The sender's id goes in as uid, so addUid is not used here.
		params.put("uid", fromUid);
		params.put("target_uid", targetUid);
		params.put("content", content);
		// type is always sent as the integer 1; callers cannot choose it.
		params.put("type", 1);
		addToken(params);
		client.post(ApiUrls.SEND_MESSAGE_URL, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						if (response != null) {
							try {
								// If "error" is missing or not an int, the exception is only
								// logged and no message is sent.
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
						sendError(102, connectionFailedMessage);					}

				});
	}
}
