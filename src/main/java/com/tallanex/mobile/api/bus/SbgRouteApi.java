/*
 * Fetches the user's route. requestRoute posts token and uid, handleRouteResponse checks the error
 * field, and parseRoute turns data into an SbgRouteModel with its station list. The parsed model
 * goes to listeners through sendSerializable with 101; transport failures and nonzero error codes
 * go to sendError with 102.
 */
package com.tallanex.mobile.api.bus;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.api.BaseRequest;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.model.bus.SbgRouteModel;
import com.tallanex.mobile.model.bus.StationModel;
import com.tallanex.mobile.util.AppHelper;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SbgRouteApi extends BaseRequest {

	/**
	 * 获取路线
	 */
	public void requestRoute() {
		RequestParams params = new RequestParams();
		addToken(params);
		addUid(params);
		client.post(ApiUrls.SBG_ROUTE_URL, params, new JsonHttpResponseHandler() {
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
				handleRouteResponse(response);
			}
		});
	}

	/**
	 * Top-level fields are copied only when present. isAdmin is read as a boolean and payValid as
	 * an int, so a value that can't be read as that type throws JSONException. That ends parsing
	 * at that point, and what was filled so far is returned.
	 */
	private SbgRouteModel parseRoute(JSONObject gObj) {
		SbgRouteModel routeModel = new SbgRouteModel();
		try {
			if (gObj.has("stationId")) {
				routeModel.stationId = gObj.getString("stationId");
			}
			if (gObj.has("schoolName")) {
				routeModel.schoolName = gObj.getString("schoolName");
			}
			if (gObj.has("sbgName")) {
				routeModel.sbgName = gObj.getString("sbgName");
			}
			if (gObj.has("isAdmin")) {
				routeModel.isAdmin = gObj.getBoolean("isAdmin");
			}
			if (gObj.has("available_time")) {
				routeModel.availableTime = gObj.getString("available_time");
			}
			if (gObj.has("payValid")) {
				routeModel.payValid = gObj.getInt("payValid");
			}
			if (gObj.has("list")) {
				JSONArray stations = gObj.getJSONArray("list");
				int nCount = stations.length();
				ArrayList<StationModel> stationModels = new ArrayList<>();
				// Stations are added in array order. The order field is copied as given and the
				// list is not sorted by it. If any entry fails to parse, list is never assigned
				// and the route is returned without stations.
				for (int i = 0; i < nCount; i++) {
					JSONObject stationObj = stations.getJSONObject(i);
					StationModel stationModel = new StationModel();
					if (stationObj.has("sblsId")) {
						stationModel.sblsId = stationObj.getString("sblsId");
					}
					if (stationObj.has("sbgId")) {
						stationModel.sbgId = stationObj.getString("sbgId");
					}
					if (stationObj.has("detail")) {
						stationModel.detail = stationObj.getString("detail");
					}
					if (stationObj.has("order")) {
						stationModel.order = stationObj.getInt("order");
					}
					if (stationObj.has("name")) {
						stationModel.name = stationObj.getString("name");
					}
					stationModels.add(stationModel);
				}
				routeModel.list = stationModels;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return routeModel;
	}

	/**
	 * Returns the error field, or -1 for a null response or an unreadable error field. Error 0
	 * with no data object returns 0 and sends nothing.
	 */
	public int handleRouteResponse(JSONObject localResponse) {
		int errorCode = -1;
		if (localResponse != null) {
			try {
				errorCode = localResponse.getInt("error");
				if (errorCode == 0) {
					SbgRouteModel routeModel = parseRoute(localResponse
							.getJSONObject("data"));
					sendSerializable(101, routeModel);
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
