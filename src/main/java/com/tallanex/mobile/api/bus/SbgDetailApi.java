/*
 * Loads one group's details by sbgId and hands them to listeners as an SbgModel. requestSbgDetail
 * posts token, uid and sbgId. handleSbgDetailResponse maps the data value onto the model in one
 * call to AppUtils.fromJsonClass rather than field by field.
 */
package com.tallanex.mobile.api.bus;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.api.BaseRequest;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.model.bus.SbgModel;
import com.tallanex.mobile.util.AppHelper;
import app.util.AppUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SbgDetailApi extends BaseRequest {

	/**
	 * @param sbgId
	 *            校车组id
	 */
	public void requestSbgDetail(String sbgId) {
		RequestParams params = new RequestParams();
		addToken(params);
		addUid(params);
		params.put("sbgId", sbgId);
		client.post(ApiUrls.SBG_DETAIL_URL, params, new JsonHttpResponseHandler() {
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
				handleSbgDetailResponse(response);
			}
		});
	}

	/**
	 * Returns the error field, or -1 for a null response or an unreadable error field. Error 0
	 * with no data key returns 0 and sends nothing.
	 */
	public int handleSbgDetailResponse(JSONObject localResponse) {
		int errorCode = -1;
		if (localResponse != null) {
			try {
				errorCode = localResponse.getInt("error");
				if (errorCode == 0) {
					// getString turns the data object back into JSON text, which fromJsonClass
					// then maps onto SbgModel.
					SbgModel sbgModel = AppUtils.fromJsonClass(
							localResponse.getString("data"), SbgModel.class);
					sendSerializable(101, sbgModel);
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
