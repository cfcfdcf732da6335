/*
 * Fetches the user's route line and answers every successful reply with a LineModel as message
 * 101, creating one when the reply has no data.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.BaseModel;
import com.tallanex.mobile.model.route.LineModel;
import com.tallanex.mobile.api.ApiUrls2;
import app.util.AppUtils;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class RouteLineTask extends BaseTask {

	public RouteLineTask() {
		super();
	}

	public void requestRouteLine() {
		ByteArrayEntity entity = null;
		try {
			JSONObject obj = new JSONObject();
			obj.put("baseParam", this.buildBaseParam());
			entity = new ByteArrayEntity(obj.toString().getBytes("UTF-8"));
			entity.setContentType(new BasicHeader("Content-Type",
					"application/json"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.post(ApiUrls2.routeLineUrl, entity);
	}

	@Override
	public int parseResponse(JSONObject response) {
		int code = -1;
		if (response != null) {
			// code is taken from the parsed BaseModel rather than read with getInt.
			BaseModel baseModel = AppUtils.parseBaseModelData(response.toString(), LineModel.class);
			code = baseModel.code;
			if (baseModel.code == 0) {
				LineModel model = null;
				// A reply with no data becomes a fresh LineModel with lineStatus 100, so the
				// receiver never gets a 101 without a model.
				if (null == baseModel.data) {
					model = new LineModel();
					model.lineStatus = 100;
				} else {
					model = (LineModel)baseModel.data;
				}
				this.sendResult(101, model);
			} else {
				this.sendError(102, baseModel.messageCn);
			}
		}
		return code;
	}
}
