/*
 * Logs in and keeps the session up to date. requestLogin posts only the base parameters.
 * parseResponse reads a BaseModel with LoginModel data and copies appUser, childModel and
 * parentModel into BaseApplication's shared login model. When a user is present, it also stores
 * that user's id and phone in the user config. Success is sent as result 101 only after this state
 * is written.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.model.BaseModel;
import com.tallanex.mobile.model.LoginModel;

import app.util.AppUtils;
import com.tallanex.mobile.api.ApiUrls2;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * 登陆
 * 
 *
 */
public class LoginHandler extends BaseTask {

	public void requestLogin() {
		ByteArrayEntity entity = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("baseParam", buildBaseParam());

			entity = new ByteArrayEntity(jsonObject.toString()
					.getBytes("UTF-8"));
			entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
					"application/json"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		post(ApiUrls2.LOGIN, entity);
	}

	@Override
	public int parseResponse(JSONObject result) {
		int errorCode = -1;
		if (result != null) {
			// parseBaseModelData is called without a try block, so the code below expects it to
			// return a BaseModel for any non-null reply.
			BaseModel baseModel = AppUtils.parseBaseModelData(result.toString(),
					LoginModel.class);

			errorCode = baseModel.code;
			if (baseModel.code == 0) {
                // The three fields are copied onto the existing shared login model one by one
                // instead of replacing the object, so other code holding that model sees the new
                // values.
                BaseApplication.getInstance().getLoginModel().appUser = ((LoginModel) baseModel.data).appUser;
                BaseApplication.getInstance().getLoginModel().childModel = ((LoginModel) baseModel.data).childModel;
                BaseApplication.getInstance().getLoginModel().parentModel = ((LoginModel) baseModel.data).parentModel;

                if (BaseApplication.getInstance().getLoginModel().appUser != null) {
                    // The id stored before this login is saved as the last user id first; swapping
                    // this with the next line would make the last id equal the new one.
                    BaseApplication.getInstance().getUserConfig().setLastUserId(BaseApplication.getInstance().getUserConfig().getUserId());
                    BaseApplication.getInstance().getUserConfig().setUserId(BaseApplication.getInstance().getLoginModel().appUser.userId);
                    BaseApplication.getInstance().getUserConfig().setPhoneNum(BaseApplication.getInstance().getLoginModel().appUser.phoneNum);
                }
				
				// Sent after the shared state is updated, so listeners reacting to 101 already see
				// the new user.
				sendStringResult(101, "");
			} else {
				sendError(102, baseModel.messageCn);
			}
		}
		return errorCode;
	}

}
