/*
 * Logs in with a phone number and a texted code, then stores the returned session in the
 * application so later tasks carry the new userId and token.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.LoginModel;
import com.tallanex.mobile.api.ApiUrls2;
import app.util.AppUtils;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckCodeLoginTask extends BaseTask {

	public CheckCodeLoginTask() {
		super();
	}

	/**
	 * openId goes into the body as given; a null value leaves the key out.
	 */
	public void requestLogin(String phoneNum, String authCode, String openId) {
		ByteArrayEntity entity = null;
		try {
			JSONObject obj = new JSONObject();
			obj.put("baseParam", this.buildBaseParam());
			// Key "checkNum" carries the authCode.
			obj.put("phoneNum", phoneNum);
			obj.put("checkNum", authCode);
			obj.put("openId", openId);
			entity = new ByteArrayEntity(obj.toString().getBytes("UTF-8"));
			entity.setContentType(new BasicHeader("Content-Type",
					"application/json"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.post(ApiUrls2.loginByCodeUrl, entity);
	}

	@Override
	public int parseResponse(JSONObject response) {
		int code = -1;
		if (response != null) {
			try {
				code = response.getInt("code");
				if (code == 0) {
					// A missing "data" object throws here after code is already 0, so the method
					// returns 0 without sending any message.
					JSONObject data = response.getJSONObject("data");
					LoginModel model = AppUtils.fromJsonClass(data.toString(),
							LoginModel.class);
					// 保存登录数据
					this.app.setLoginModel(model);
					this.app.setLoggedIn(true);
					// Updating the user config is what makes buildBaseParam and post send the new
					// identity on every later request.
					this.app.getUserConfig().setToken(model.token);
					this.app.getUserConfig().setUserId(model.appUser.userId);
					this.app.getUserConfig().setPhoneNum(model.appUser.phoneNum);
					// An empty ryToken keeps the previously stored one instead of clearing it.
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
