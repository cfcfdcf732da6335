/*
 * Turns a login info reply into a LoginModel sent as 101, using the shared BaseModel parser
 * instead of reading fields by hand; a non-zero code sends messageCn as 102.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.BaseModel;
import com.tallanex.mobile.model.LoginModel;

import app.util.AppUtils;

import org.json.JSONObject;

public class LoginInfoTask extends BaseTask {

	public LoginInfoTask() {
		super();
	}
	
	@Override
	public int parseResponse(JSONObject response) {
		int code = -1;
		if (response != null) {
			BaseModel baseModel = AppUtils.parseBaseModelData(
					response.toString(), LoginModel.class);
			code = baseModel.code;
			if (baseModel.code == 0) {
				this.sendResult(101, (LoginModel) baseModel.data);
			} else {
				this.sendError(102, baseModel.messageCn);
			}
		}
		return code;
	}

}
