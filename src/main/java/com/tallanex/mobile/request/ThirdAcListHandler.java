/*
 * Parses a reply with AppUtils.parseBaseModelData into a BaseModel with ThridAcListModel data. A
 * code of 0 sends that data as result 101, any other code sends messageCn as error 102, and the
 * code (or -1 for a null reply) is returned.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.BaseModel;
import com.tallanex.mobile.model.list.ThridAcListModel;

import app.util.AppUtils;

import org.json.JSONObject;

public class ThirdAcListHandler extends BaseTask {

	@Override
	public int parseResponse(JSONObject result) {
		int errorCode = -1;
		if (result != null) {
			BaseModel baseModel = AppUtils.parseBaseModelData(result.toString(),ThridAcListModel.class);

			errorCode = baseModel.code;
			if (baseModel.code == 0) {
				sendResult(101,
						(ThridAcListModel) baseModel.data);
			} else {
				sendError(102, baseModel.messageCn);
			}
		}
		return errorCode;
	}

}
