/*
 * Reads the server's current date from a reply through the shared BaseModel parser and sends it as
 * a string with message 101, or messageCn as 102 on a non-zero code.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.BaseModel;

import app.util.AppUtils;

import org.json.JSONObject;

public class ServerTimeTask extends BaseTask {

	public ServerTimeTask() {
		super();
	}

	@Override
	public int parseResponse(JSONObject response) {
		int code = -1;
		if (response != null) {
			BaseModel baseModel = AppUtils.parseBaseModel(response
					.toString());
			code = baseModel.code;
			if (baseModel.code == 0) {
				this.sendStringResult(101,
						baseModel.currentDate);
			} else {
				this.sendError(102, baseModel.messageCn);
			}
		}
		return code;
	}

}
