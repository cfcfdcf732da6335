/*
 * Requests a session. requestSession posts only the base parameters. parseResponse reads the reply
 * with AppUtils.parseBaseModel, with no data class, and sends result 101 with an empty string for
 * code 0 or error 102 with messageCn otherwise. The code is returned, or -1 for a null reply.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.model.BaseModel;

import app.util.AppUtils;
import com.tallanex.mobile.api.ApiUrls2;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * 获取session
 * 
 *
 */
public class SessionHandler extends BaseTask {

	public void requestSession() {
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
		post(ApiUrls2.SESSION, entity);
	}

	@Override
	public int parseResponse(JSONObject result) {
		int errorCode = -1;
		if (result != null) {
			// Only code and messageCn are used from the parsed BaseModel; any data in the reply is
			// ignored.
			BaseModel baseModel = AppUtils.parseBaseModel(result
					.toString());

			errorCode = baseModel.code;
			if (baseModel.code == 0) {
				sendStringResult(101, "");
				BaseApplication.getInstance();
			} else {
				BaseApplication.getInstance();
				sendError(102, baseModel.messageCn);
			}
		}
		return errorCode;
	}

}
