/*
 * Builds price queries from three kinds of input and parses the reply into a JPriceListModel.
 * Every request sends the base parameters, province, city and area codes, a pickup mode, a home
 * point (lineHaddrX/Y) and a school point (lineSchaddrX/Y), with X for longitude and Y for
 * latitude. When a start or school input is null, its values come from the logged-in user in
 * BaseApplication's login model. submitPriceByLine takes everything from a LineModel instead. All
 * three post to the same price endpoint, so one parseResponse serves them all.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.BaseApplication;
import com.amap.api.services.core.PoiItemV2;
import com.tallanex.mobile.model.SchoolModel;
import com.tallanex.mobile.model.list.JPriceListModel;
import com.tallanex.mobile.model.route.LineModel;
import com.tallanex.mobile.model.route.StopUserModel;

import app.util.AppUtils;
import com.tallanex.mobile.api.ApiUrls2;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 价格查询
 * 
 */
public class PriceQueryHandler extends BaseTask {

	/**
	 * The start point and the school each fall back on their own, so a null startPoi with a given
	 * schoolPoi uses the user's daddrX/daddrY together with the POI's school data.
	 */
	public void submitPriceByStart(final PoiItemV2 startPoi,
			final PoiItemV2 schoolPoi, final String pickupMode) {
		ByteArrayEntity entity = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("baseParam", buildBaseParam());
			jsonObject.put("pickupMode", pickupMode);

			if (startPoi != null) {
				jsonObject
						.put("lineHaddrX", startPoi.getLatLonPoint().getLongitude());
				jsonObject
						.put("lineHaddrY", startPoi.getLatLonPoint().getLatitude());
			} else {
				jsonObject.put("lineHaddrX", BaseApplication.getInstance().getLoginModel().appUser.daddrX);
				jsonObject.put("lineHaddrY", BaseApplication.getInstance().getLoginModel().appUser.daddrY);
			}

			if (schoolPoi != null) {
				// Region codes come from the school POI, not the start point, with getAdCode used
				// for areaCode.
				jsonObject.put("provinceCode", schoolPoi.getProvinceCode());
				jsonObject.put("cityCode", schoolPoi.getCityCode());
				jsonObject.put("areaCode", schoolPoi.getAdCode());
				jsonObject.put("lineSchaddrX", schoolPoi.getLatLonPoint()
						.getLongitude());
				jsonObject.put("lineSchaddrY", schoolPoi.getLatLonPoint()
						.getLatitude());
			} else {
				jsonObject.put("provinceCode", BaseApplication.getInstance().getLoginModel().appUser.school.provinceCode);
				jsonObject.put("cityCode", BaseApplication.getInstance().getLoginModel().appUser.school.cityCode);
				jsonObject.put("areaCode", BaseApplication.getInstance().getLoginModel().appUser.school.areaCode);
				jsonObject.put("lineSchaddrX", BaseApplication.getInstance().getLoginModel().appUser.school.addrX);
				jsonObject.put("lineSchaddrY", BaseApplication.getInstance().getLoginModel().appUser.school.addrY);
			}

			entity = new ByteArrayEntity(jsonObject.toString()
					.getBytes("UTF-8"));
			entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
					"application/json"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		post(ApiUrls2.PRICE_QUERY, entity);
	}

	/**
	 * Same as submitPriceBySchool's sibling above, except that the school is a SchoolModel whose
	 * coordinates are read from addrX/addrY.
	 */
	public void submitPriceBySchool(final PoiItemV2 startPoi,
			SchoolModel school, final String pickupMode) {
		ByteArrayEntity entity = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("baseParam", buildBaseParam());
			jsonObject.put("pickupMode", pickupMode);

			if (startPoi != null) {
				jsonObject
						.put("lineHaddrX", startPoi.getLatLonPoint().getLongitude());
				jsonObject
						.put("lineHaddrY", startPoi.getLatLonPoint().getLatitude());
			} else {
				jsonObject.put("lineHaddrX", BaseApplication.getInstance().getLoginModel().appUser.daddrX);
				jsonObject.put("lineHaddrY", BaseApplication.getInstance().getLoginModel().appUser.daddrY);
			}

			// This branch writes all fields except lineSchaddrY, which is added once below for
			// both cases.
			if (school != null) {
				jsonObject.put("provinceCode", school.provinceCode);
				jsonObject.put("cityCode", school.cityCode);
				jsonObject.put("areaCode", school.areaCode);
				jsonObject.put("lineSchaddrX", school.addrX);
			} else {
				jsonObject.put("provinceCode", BaseApplication.getInstance().getLoginModel().appUser.school.provinceCode);
				jsonObject.put("cityCode", BaseApplication.getInstance().getLoginModel().appUser.school.cityCode);
				jsonObject.put("areaCode", BaseApplication.getInstance().getLoginModel().appUser.school.areaCode);
				jsonObject.put("lineSchaddrX", BaseApplication.getInstance().getLoginModel().appUser.school.addrX);
				// Pointing school at the user's school here lets the shared line below read addrY
				// from the same source as the other school fields.
				school = BaseApplication.getInstance().getLoginModel().appUser.school;
			}

			// school is non-null at this point in both branches, unless the user's school was
			// null, which throws and is caught.
			jsonObject.put("lineSchaddrY", school.addrY);

			entity = new ByteArrayEntity(jsonObject.toString()
					.getBytes("UTF-8"));
			entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
					"application/json"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		post(ApiUrls2.PRICE_QUERY, entity);
	}

	/**
	 * Region codes, pickup mode and school coordinates come from the line; the home point comes
	 * from the stop user whose userId matches the logged-in user.
	 */
	public void submitPriceByLine(final LineModel line) {
		ByteArrayEntity entity = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("baseParam", buildBaseParam());
			jsonObject.put("provinceCode", line.provinceCode);
			jsonObject.put("cityCode", line.cityCode);
			jsonObject.put("areaCode", line.areaCode);
			jsonObject.put("pickupMode", line.pickupMode);
			// If no stop user matches, lineHaddrX/Y are left out of the body entirely. A null
			// stopUsers list throws and leaves entity null.
			for (StopUserModel user : line.stopUsers) {
				// Calling equals on appUser.userId means the logged-in user's id must be non-null;
				// the first match wins.
				if (BaseApplication.getInstance().getLoginModel().appUser.userId.equals(user.userId)) {
					jsonObject.put("lineHaddrX", user.saddrX);
					jsonObject.put("lineHaddrY", user.saddrY);
					break;
				}
			}
			// line.school must be non-null, or the exception skips building the entity.
			jsonObject.put("lineSchaddrX", line.school.addrX);
			jsonObject.put("lineSchaddrY", line.school.addrY);

			entity = new ByteArrayEntity(jsonObject.toString()
					.getBytes("UTF-8"));
			entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
					"application/json"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		post(ApiUrls2.PRICE_QUERY, entity);
	}

	@Override
	public int parseResponse(JSONObject result) {
        int errorCode = -1;
        if (result != null) {
            try {

                errorCode = result.getInt("code");
                if (errorCode == 0) {
                    // The whole reply is parsed as a JPriceListModel and passed on without a cast.
                    sendResult(101,
                            AppUtils.fromJsonClass(result.toString(),
                                    JPriceListModel.class));

                } else {
                    sendError(102, result.getString("messageCn"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return errorCode;
	}

}
