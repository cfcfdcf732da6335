/*
 * Posts a request for one station of one group, identified by sbgId and sblsId, and reports only
 * success or failure. The request carries nothing beyond token, uid and the two ids. The reply's
 * error field drives either an empty sendData with 101 or a sendError with 102.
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

public class StationActionApi extends BaseRequest {

	/**
	 * @param sbgId
	 *            校车组id
	 * @param sblsId
	 *            站点id
	 */
	public void requestStation(String sbgId, String sblsId) {
		RequestParams params = new RequestParams();
		addToken(params);
		addUid(params);
		params.put("sbgId", sbgId);
		params.put("sblsId", sblsId);
		client.post(ApiUrls.STATION_ACTION_URL, params, new JsonHttpResponseHandler() {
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
				handleStationResponse(response);
			}
		});
	}

	/**
	 * Success sends an empty string as data. Returns the error field, or -1 when the response is
	 * null or the field is unreadable, and then nothing is sent.
	 */
	public int handleStationResponse(JSONObject localResponse) {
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
