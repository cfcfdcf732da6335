/*
 * Parses a login reply, storing the returned LoginModel and its token, userId and phone number in
 * the application before reporting 101 with an empty string.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.LoginModel;
import app.util.AppUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask extends BaseTask {

	@Override
	public int parseResponse(JSONObject response) {
		 int code = -1;
	        if (response != null) {
	            try {
	                code = response.getInt("code");
	                // Only the login model and user config are updated on this path; the logged-in
	                // flag is not touched.
	                if (code == 0) {
	                    JSONObject data = response.getJSONObject("data");
	                    LoginModel model = AppUtils.fromJsonClass(data.toString(),
							LoginModel.class);
	                    // 保存登录数据
	                    this.app.setLoginModel(model);
	                    this.app.getUserConfig().setToken(model.token);
	                    this.app.getUserConfig().setUserId(model.appUser.userId);
	                    this.app.getUserConfig().setPhoneNum(model.appUser.phoneNum);
						// An empty ryToken leaves the stored value unchanged.
						if (AppUtils.isNotEmpty(model.ryToken)) {
							this.app.getUserConfig().setRyToken(model.ryToken);
						}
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
