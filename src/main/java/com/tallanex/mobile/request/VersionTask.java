/*
 * Parses a version check reply into a VersionModel via the shared BaseModel parser and sends it as
 * 101; a non-zero code sends messageCn as 102 instead.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.BaseModel;
import com.tallanex.mobile.model.VersionModel;

import app.util.AppUtils;

import org.json.JSONObject;

public class VersionTask extends BaseTask {

	public VersionTask() {
		super();
	}

	@Override
	public int parseResponse(JSONObject response) {
		int code = -1;
		if (response != null) {
			BaseModel baseModel = AppUtils.parseBaseModelData(
					response.toString(), VersionModel.class);
			code = baseModel.code;
			if (baseModel.code == 0) {
				this.sendResult(101, (VersionModel) baseModel.data);
			} else {
				this.sendError(102, baseModel.messageCn);
			}
		}
		return code;
	}

}
