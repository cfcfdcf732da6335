/*
 * Sends a code to the server for checking, next to the identity block, and reports only whether
 * the server accepted it: 101 with an empty string or 102 with messageCn.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.BaseModel;
import com.tallanex.mobile.api.ApiUrls2;
import app.util.AppUtils;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class VerifyCodeTask extends BaseTask {

	public VerifyCodeTask() {
		super();
	}
	
	public void requestVerifyCode(String code) {
		ByteArrayEntity entity = null;
		try {
			JSONObject obj = new JSONObject();
			obj.put("baseParam", this.buildBaseParam());
			// The argument goes under "code", the same name the reply uses for its status.
			obj.put("code", code);
			entity = new ByteArrayEntity(obj.toString().getBytes("UTF-8"));
			entity.setContentType(new BasicHeader("Content-Type",
					"application/json"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.post(ApiUrls2.verifyCodeUrl, entity);
	}

	@Override
	public int parseResponse(JSONObject response) {
		int code = -1;
		if (response != null) {
			// Only the status fields are parsed; no data type is passed.
			BaseModel baseModel = AppUtils.parseBaseModel(response.toString());
			code = baseModel.code;
			if (baseModel.code == 0) {
				this.sendStringResult(101, "");
			} else {
				this.sendError(102, baseModel.messageCn);
			}
		}
		return code;
	}

}
