/*
 * Refreshes the logged-in user's profile: the reply is parsed as a LoginModel and only its address
 * list and user record are copied into the application's existing login model.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.BaseModel;
import com.tallanex.mobile.model.LoginModel;
import com.tallanex.mobile.api.ApiUrls2;
import app.util.AppUtils;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class UserInfoTask extends BaseTask {

	public UserInfoTask() {
		super();
	}

	public void requestUserInfo() {
		ByteArrayEntity entity = null;
		try {
			JSONObject obj = new JSONObject();
			obj.put("baseParam", this.buildBaseParam());
			entity = new ByteArrayEntity(obj.toString().getBytes("UTF-8"));
			entity.setContentType(new BasicHeader("Content-Type",
					"application/json"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.post(ApiUrls2.userInfoUrl, entity);
	}

	@Override
	public int parseResponse(JSONObject response) {
		int code = -1;
		if (response != null) {
			BaseModel baseModel = AppUtils.parseBaseModelData(
					response.toString(), LoginModel.class);
			code = baseModel.code;
			if (baseModel.code == 0) {
				// The stored login model must already exist; fields outside addrList and appUser,
				// such as the token, keep their earlier values.
				this.app.getLoginModel().addrList = ((LoginModel) baseModel.data).addrList;
				this.app.getLoginModel().appUser = ((LoginModel) baseModel.data).appUser;
				// The receiver gets only 101 with an empty string and reads the updated data from
				// the application.
				this.sendStringResult(101, "");
			} else {
				this.sendError(102, baseModel.messageCn);
			}
		}
		return code;
	}

}
