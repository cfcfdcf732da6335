/*
 * Submits a child's details to the child-info endpoint. The JSON body holds the base parameters
 * and the child's name, sex, class and image URL. The school fields come from the selected
 * PoiItemV2, or, when there is none, from the school of the user stored in BaseApplication's login
 * model. parseResponse reports code 0 as result 101 with an empty string and other codes as error
 * 102 with "messageCn".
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
 * 孩子信息提交
 * 
 */
public class ChildInfoHandler extends BaseTask {

	/**
	 * With a null poi the school fields are taken from the session user's school, which must then be
	 * non-null.
	 */
	public void submitChildInfo(final String childName, final int childSex,
			final String childClass, final PoiItemV2 poi,final String childImgUrl) {
		ByteArrayEntity entity = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("baseParam", buildBaseParam());
			jsonObject.put("childName", childName);
			jsonObject.put("childSex", childSex);
			jsonObject.put("childClass", childClass);
			jsonObject.put("childImgUrl", childImgUrl);

			// Both branches write the same eight keys, so the server receives the same shape
			// whichever source is used.
			if (poi != null) {
				jsonObject.put("childSchAddr", poi.getSnippet());
				jsonObject.put("schoolName", poi.getTitle());
				// saddrX holds the longitude and saddrY the latitude, the same X/Y order used by
				// the other request builders here.
				jsonObject.put("saddrX", poi.getLatLonPoint().getLongitude());
				jsonObject.put("saddrY", poi.getLatLonPoint().getLatitude());
				// The POI id is sent as schoolNum, and the area code comes from getAdCode.
				jsonObject.put("schoolNum", poi.getPoiId());
				jsonObject.put("sprovinceCode", poi.getProvinceCode());
				jsonObject.put("scityCode", poi.getCityCode());
				jsonObject.put("sareaCode", poi.getAdCode());
			} else {
				jsonObject.put("childSchAddr", BaseApplication.getInstance().getLoginModel().appUser.school.schoolAddr);
				jsonObject.put("schoolName", BaseApplication.getInstance().getLoginModel().appUser.school.schoolName);
				jsonObject.put("saddrX", BaseApplication.getInstance().getLoginModel().appUser.school.addrX);
				jsonObject.put("saddrY", BaseApplication.getInstance().getLoginModel().appUser.school.addrY);
				jsonObject.put("schoolNum", BaseApplication.getInstance().getLoginModel().appUser.school.schoolNum);
				jsonObject.put("sprovinceCode", BaseApplication.getInstance().getLoginModel().appUser.school.provinceCode);
				jsonObject.put("scityCode", BaseApplication.getInstance().getLoginModel().appUser.school.cityCode);
				jsonObject.put("sareaCode", BaseApplication.getInstance().getLoginModel().appUser.school.areaCode);
			}

			entity = new ByteArrayEntity(jsonObject.toString()
					.getBytes("UTF-8"));
			entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
					"application/json"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The post goes out even after a failure while building, then with a null entity.
		post(ApiUrls2.CHILD_INFO, entity);
	}

	@Override
	public int parseResponse(JSONObject result) {
        int errorCode = -1;
        if (result != null) {
            try {

                // A reply without an int "code" skips both callbacks and returns -1.
                errorCode = result.getInt("code");
                if (errorCode == 0) {
                    sendStringResult(101,
                            "");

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
