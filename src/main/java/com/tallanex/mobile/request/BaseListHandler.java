/*
 * Parses the reply with AppUtils.parseBaseModelData into a BaseModel whose data is a
 * BaseListModel. A code of 0 sends that data as result 101; otherwise "messageCn" is sent as error
 * 102. The code is returned, or -1 for a null reply.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.BaseListModel;
import com.tallanex.mobile.model.BaseModel;

import app.util.AppUtils;

import org.json.JSONObject;

public class BaseListHandler extends BaseTask {
	
    @Override
	public int parseResponse(JSONObject result) {
		int errorCode = -1;
		if (result != null) {
			BaseModel baseModel = AppUtils.parseBaseModelData(result.toString(),BaseListModel.class);

			errorCode = baseModel.code;
			if (baseModel.code == 0) {
				sendResult(101,
						  (BaseListModel) baseModel.data);
			} else {
				sendError(102, baseModel.messageCn);
			}
		}
		return errorCode;
	}

}
