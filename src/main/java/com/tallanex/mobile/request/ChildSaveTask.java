/*
 * Adds or edits a child record, sending the child's details and a school location, and reports
 * success as message 101 with an empty string. The school comes from a chosen map point of
 * interest, or, when none is given, from the school already stored on the logged-in user.
 */
package com.tallanex.mobile.request;

import com.amap.api.services.core.PoiItemV2;
import com.tallanex.mobile.api.ApiUrls2;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class ChildSaveTask extends BaseTask {

	public ChildSaveTask() {
		super();
	}
	
	// add/edit 新增/修改孩子信息操作
	public void requestChildSave(String childId, String childName,
			int childSex, String childClass, PoiItemV2 school,
			String childImgUrl) {
		// A childId, childClass or childImgUrl passed as null is left out of the body, since
		// org.json drops keys put with null.
		ByteArrayEntity entity = null;
		try {
			JSONObject obj = new JSONObject();
			obj.put("baseParam", this.buildBaseParam());
			obj.put("childId", childId);
			obj.put("childName", childName);
			obj.put("childSex", childSex);
			obj.put("childClass", childClass);
			obj.put("childImgUrl", childImgUrl);
			if (null != school) {
				obj.put("childSchAddr", school.getSnippet());
				obj.put("schoolName", school.getTitle());
				// Longitude goes to saddrX and latitude to saddrY; the province, city and area
				// codes come from the POI's own fields.
				obj.put("saddrX", school.getLatLonPoint().getLongitude());
				obj.put("saddrY", school.getLatLonPoint().getLatitude());
				obj.put("schoolNum", school.getPoiId());
				obj.put("sprovinceCode", school.getProvinceCode());
				obj.put("scityCode", school.getCityCode());
				obj.put("sareaCode", school.getAdCode());
			} else {
				// This branch needs a login model whose appUser has a school; otherwise the
				// exception is caught below, the entity stays null and the request is still
				// posted.
				obj.put("childSchAddr",
						this.app.getLoginModel().appUser.school.schoolAddr);
				obj.put("schoolName",
						this.app.getLoginModel().appUser.school.schoolName);
				obj.put("saddrX",
						this.app.getLoginModel().appUser.school.addrX);
				obj.put("saddrY",
						this.app.getLoginModel().appUser.school.addrY);
				obj.put("schoolNum",
						this.app.getLoginModel().appUser.school.schoolNum);
				obj.put("sprovinceCode",
						this.app.getLoginModel().appUser.school.provinceCode);
				obj.put("scityCode",
						this.app.getLoginModel().appUser.school.cityCode);
				obj.put("sareaCode",
						this.app.getLoginModel().appUser.school.areaCode);
			}
			entity = new ByteArrayEntity(obj.toString().getBytes("UTF-8"));
			entity.setContentType(new BasicHeader("Content-Type",
					"application/json"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.post(ApiUrls2.childSaveUrl, entity);
	}

	@Override
	public int parseResponse(JSONObject response) {
		int code = -1;
		if (response != null) {
            try {
                code = response.getInt("code");
                if (code == 0) {
                    this.sendStringResult(101, "");
                } else {
                    this.sendError(102, response.getString("messageCn"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return code;
	}

}
