/*
 * Loads one station's details. requestStationDetail posts token, uid, sbgId and sblsId, and
 * handleStationDetailResponse checks the error field before parseStationDetail builds a
 * StationDetailModel from data. The station's detail value arrives as a JSON string rather than an
 * object. parseAllTaDetail parses that string a second time into separate on and off schedules,
 * each with a location and a list of times. Member nicknames are built from childName and
 * identityName. The finished model goes to listeners through sendSerializable with 101, errors
 * through sendError with 102.
 */
package com.tallanex.mobile.api.bus;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.api.BaseRequest;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.model.MembersModel;
import com.tallanex.mobile.model.bus.AllTADetailModel;
import com.tallanex.mobile.model.bus.StationDetailModel;
import com.tallanex.mobile.model.bus.TimeAddressDetailModel;
import com.tallanex.mobile.model.bus.TimeDetailModel;
import com.tallanex.mobile.util.AppHelper;
import app.util.AppUtils;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StationDetailApi extends BaseRequest {

	/**
	 * 获取站点信息
	 * 
	 * @param sbgId
	 *            校车组id
	 * @param sblsId
	 *            站点id
	 */
	public void requestStationDetail(String sbgId, String sblsId) {
		RequestParams params = new RequestParams();
		addToken(params);
		addUid(params);
		params.put("sbgId", sbgId);
		params.put("sblsId", sblsId);
		client.post(ApiUrls.STATION_DETAIL_URL, params, new JsonHttpResponseHandler() {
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
				handleStationDetailResponse(response);
			}
		});
	}

	/**
	 * Parses its argument as JSON text, so malformed text throws at once and an empty
	 * AllTADetailModel is returned. The on and off branches mirror each other but read prefixed
	 * keys: onLocation, onTimeDetail, onDay and onTime versus offLocation, offTimeDetail, offDay
	 * and offTime. Only DetailCount is read under the same name in both.
	 */
	private AllTADetailModel parseAllTaDetail(String str_all_detail) {
		AllTADetailModel allTADetailModel = new AllTADetailModel();
		try {
			JSONObject allTaDetailObj = new JSONObject(str_all_detail);
			if (allTaDetailObj.has("onDetail")) {
				TimeAddressDetailModel onTaDetailModel = new TimeAddressDetailModel();
				JSONObject onDetailObj = allTaDetailObj
						.getJSONObject("onDetail");
				if (onDetailObj.has("onLocation")) {
					onTaDetailModel.location = onDetailObj
							.getString("onLocation");
				}
				// detailCount is taken from the server as given and is not checked against the
				// number of onTimeDetail entries.
				if (onDetailObj.has("DetailCount")) {
					onTaDetailModel.detailCount = onDetailObj
							.getInt("DetailCount");
				}
				if (onDetailObj.has("onTimeDetail")) {
					JSONArray timeDetailArr = onDetailObj
							.getJSONArray("onTimeDetail");
					int nCount = timeDetailArr.length();
					ArrayList<TimeDetailModel> timeDetailModels = new ArrayList<>();
					// Each entry becomes a TimeDetailModel holding day and time as strings;
					// missing keys leave the defaults. One unreadable entry aborts the whole
					// method, so onDetail is not set and offDetail is never parsed.
					for (int i = 0; i < nCount; i++) {
						JSONObject timeDetailObj = timeDetailArr
								.getJSONObject(i);
						TimeDetailModel timeDetailModel = new TimeDetailModel();
						if (timeDetailObj.has("onDay")) {
							timeDetailModel.day = timeDetailObj
									.getString("onDay");
						}
						if (timeDetailObj.has("onTime")) {
							timeDetailModel.time = timeDetailObj
									.getString("onTime");
						}
						timeDetailModels.add(timeDetailModel);
					}
					onTaDetailModel.timeDetailModels = timeDetailModels;
				}
				allTADetailModel.onDetail = onTaDetailModel;
			}

			// Because this is parsed after onDetail, a failure here still keeps a completed
			// onDetail in the returned model.
			if (allTaDetailObj.has("offDetail")) {
				TimeAddressDetailModel offTaDetailModel = new TimeAddressDetailModel();
				JSONObject offDetailObj = allTaDetailObj
						.getJSONObject("offDetail");
				if (offDetailObj.has("offLocation")) {
					offTaDetailModel.location = offDetailObj
							.getString("offLocation");
				}
				if (offDetailObj.has("DetailCount")) {
					offTaDetailModel.detailCount = offDetailObj
							.getInt("DetailCount");
				}
				if (offDetailObj.has("offTimeDetail")) {
					JSONArray timeDetailArr = offDetailObj
							.getJSONArray("offTimeDetail");
					int nCount = timeDetailArr.length();
					ArrayList<TimeDetailModel> timeDetailModels = new ArrayList<>();
					for (int i = 0; i < nCount; i++) {
						JSONObject timeDetailObj = timeDetailArr
								.getJSONObject(i);
						TimeDetailModel timeDetailModel = new TimeDetailModel();
						if (timeDetailObj.has("offDay")) {
							timeDetailModel.day = timeDetailObj
									.getString("offDay");
						}
						if (timeDetailObj.has("offTime")) {
							timeDetailModel.time = timeDetailObj
									.getString("offTime");
						}
						timeDetailModels.add(timeDetailModel);
					}
					offTaDetailModel.timeDetailModels = timeDetailModels;
				}
				allTADetailModel.offDetail = offTaDetailModel;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return allTADetailModel;
	}

	/**
	 * isAdmin, sbgName, schoolName and stationId are read from data itself; the remaining station
	 * fields come from the nested station object. Any exception stops parsing, and the partly
	 * filled model is returned.
	 */
	private StationDetailModel parseStationDetail(JSONObject dataObj) {
		StationDetailModel stationDetailModel = new StationDetailModel();
		try {
			if (dataObj.has("isAdmin")) {
				stationDetailModel.isAdmin = dataObj.getBoolean("isAdmin");
			}
			if (dataObj.has("sbgName")) {
				stationDetailModel.sbgName = dataObj.getString("sbgName");
			}
			if (dataObj.has("schoolName")) {
				stationDetailModel.schoolName = dataObj.getString("schoolName");
			}
			if (dataObj.has("stationId")) {
				stationDetailModel.stationId = dataObj.getString("stationId");
			}
			if (dataObj.has("station")) {
				JSONObject stationObj = dataObj.getJSONObject("station");
				if (stationObj.has("sblsId")) {
					stationDetailModel.sblsId = stationObj.getString("sblsId");
				}
				if (stationObj.has("sbgId")) {
					stationDetailModel.sbgId = stationObj.getString("sbgId");
				}

				// detail is stored only when its string is non-empty; otherwise the model's detail
				// keeps its default. A non-empty but malformed string still yields an empty
				// AllTADetailModel rather than failing here, because parseAllTaDetail catches its
				// own exception.
				if (stationObj.has("detail")) {
					String str = stationObj.getString("detail");
					if (AppUtils.isNotEmpty(str)) {
						AllTADetailModel taDetailModel = parseAllTaDetail(str);
						stationDetailModel.detail = taDetailModel;
					}

				}
				if (stationObj.has("name")) {
					stationDetailModel.name = stationObj.getString("name");
				}
				if (stationObj.has("order")) {
					// order is read as a string here, while SbgRouteApi reads the station field of
					// the same name as an int.
					stationDetailModel.order = stationObj.getString("order");
				}
			}

			// Unlike SbgGroupInfoApi, every member here gets the childName format whoever the
			// viewer is; isAdmin is not consulted. If one entry fails to parse, list is never
			// assigned.
			if (dataObj.has("members")) {
				JSONArray membersObjs = dataObj.getJSONArray("members");
				int nCount = membersObjs.length();
				ArrayList<MembersModel> modelArrayList = new ArrayList<>();
				for (int i = 0; i < nCount; i++) {
					JSONObject memberObj = membersObjs.getJSONObject(i);
					MembersModel membersModel = new MembersModel();
					if (memberObj.has("userId")) {
						membersModel.uid = memberObj.getString("userId");
					}
					if (memberObj.has("serchKey")) {
						membersModel.serch_key = memberObj.getString("serchKey");
					}
					if (memberObj.has("photo")) {
						membersModel.photo = memberObj.getString("photo");
					}

					// Example: childName Lily with identityName Mom gives Lily和Mom, while an empty
					// identityName leaves Lily. Members without childName keep the default
					// nickname.
					if (memberObj.has("childName")) {
						membersModel.nickname = memberObj.getString("childName");
						if (memberObj.has("identityName")) {
							String tempStr = memberObj
									.getString("identityName");
							String identityName = (AppUtils
									.isNotEmpty(tempStr)) ? "和" + tempStr : "";
							membersModel.nickname = memberObj
									.getString("childName") + identityName;
						}
					}

					modelArrayList.add(membersModel);
				}
				stationDetailModel.list = modelArrayList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return stationDetailModel;
	}

	/**
	 * Returns the error field, or -1 for a null response or an unreadable error field. Error 0
	 * with no data object returns 0 and sends nothing.
	 */
	public int handleStationDetailResponse(JSONObject localResponse) {
		int errorCode = -1;
		if (localResponse != null) {
			try {
				errorCode = localResponse.getInt("error");
				if (errorCode == 0) {
					JSONObject dataObj = localResponse.getJSONObject("data");
					sendSerializable(101, parseStationDetail(dataObj));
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
