/*
 * Submits the pick-up stop for a line. submitRoute posts the line id, start month, stop numbers,
 * remark and a stop location. The location comes from the chosen POI or, when there is none, from
 * the logged-in user's saved address. parseResponse sends result 101 for code 0, a special result
 * 9998 for code 9998 or for one fixed "route ended" message, and error 102 otherwise.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.BaseApplication;
import com.amap.api.services.core.PoiItemV2;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

import com.tallanex.mobile.api.ApiUrls2;
/**
 * 被接送地址提交
 * 
 */
public class RouteStopHandler extends BaseTask {

	public void submitRoute(final String lineId, final PoiItemV2 poi,
			final String stopNum, final String beginDate,
			final String orderRemark) {
		ByteArrayEntity entity = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("baseParam", buildBaseParam());
			jsonObject.put("lineId", lineId);
			// The beginDate argument is sent under the key beginYm and stopNum under stopNums; the
			// server-side names differ from the parameter names.
			jsonObject.put("beginYm", beginDate);
			jsonObject.put("stopNums", stopNum);
			jsonObject.put("orderRemark", orderRemark);

			// The POI branch takes region codes from the POI, with getAdCode as areaCode, and uses
			// the POI's snippet and title as stop address and name.
			if (poi != null) {
				jsonObject.put("provinceCode", poi.getProvinceCode());
				jsonObject.put("cityCode", poi.getCityCode());
				jsonObject.put("areaCode", poi.getAdCode());
				jsonObject.put("saddrX", poi.getLatLonPoint().getLongitude());
				jsonObject.put("saddrY", poi.getLatLonPoint().getLatitude());
				jsonObject.put("stopAddr", poi.getSnippet());
				jsonObject.put("stopName", poi.getTitle());
			} else {
				jsonObject.put("provinceCode", BaseApplication.getInstance().getLoginModel().appUser.provinceCode);
				jsonObject.put("cityCode", BaseApplication.getInstance().getLoginModel().appUser.cityCode);
				jsonObject.put("areaCode", BaseApplication.getInstance().getLoginModel().appUser.areaCode);
				jsonObject.put("saddrX", BaseApplication.getInstance().getLoginModel().appUser.daddrX);
				jsonObject.put("saddrY", BaseApplication.getInstance().getLoginModel().appUser.daddrY);
				jsonObject.put("stopAddr", BaseApplication.getInstance().getLoginModel().appUser.detailAddr);
				jsonObject.put("stopName", BaseApplication.getInstance().getLoginModel().appUser.addrName);
			}

			entity = new ByteArrayEntity(jsonObject.toString()
					.getBytes("UTF-8"));
			entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
					"application/json"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// post runs even if building the body failed, and then has a null entity.
		post(ApiUrls2.ROUTE_STOP, entity);
	}

	@Override
	public int parseResponse(JSONObject jsonObject) {
		int errorCode = -1;
		if (jsonObject != null) {
			try {
				// Traced cases: code 0 gives result 101; code 9998 gives result 9998; code 5 with
				// the route-ended message also gives result 9998; code 5 with any other message
				// gives error 102. The code read is returned each time.
				errorCode = jsonObject.getInt("code");
				if (errorCode == 0) {
					sendStringResult(101, "");
				} else {
					if (errorCode != 9998) {
						String msg = jsonObject.getString("messageCn");
						// Only this exact message text is treated like code 9998; any other
						// wording is reported as an error and the method returns early.
						if (!"路线为已结束状态".equals(msg)) {
							sendError(102, msg);
							return errorCode;
						}
					}
					// Reached for code 9998 without reading "messageCn", or for the route-ended
					// message under another code.
					sendStringResult(9998, "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return errorCode;
	}

}
