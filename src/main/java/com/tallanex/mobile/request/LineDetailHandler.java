/*
 * Fetches a line's details. requestLineDetail posts the base parameters and the line id as UTF-8
 * JSON. parseResponse reads the reply's "data" string into a LineModel and sends it as result 101
 * when "code" is 0, or sends "messageCn" as error 102 otherwise.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.route.LineModel;
import app.util.AppUtils;
import com.tallanex.mobile.api.ApiUrls2;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取线路详情请求
 * 
 */
public class LineDetailHandler extends BaseTask {

	public void requestLineDetail(String lineId) {
		ByteArrayEntity entity = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("baseParam", buildBaseParam());
			// The lineId is sent exactly as given, including null.
			jsonObject.put("lineId", lineId);

			entity = new ByteArrayEntity(jsonObject.toString()
					.getBytes("UTF-8"));
			entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
					"application/json"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		post(ApiUrls2.LINE_DETAIL, entity);
	}

	@Override
	public int parseResponse(JSONObject result) {
		int errorCode = -1;
		if (result != null) {
			try {
				errorCode = result.getInt("code");
				if (errorCode == 0) {
					// Only the "data" member is parsed. If it is missing, getString throws and
					// neither callback runs, though the code 0 is still returned.
					sendResult(101, (LineModel) AppUtils
							.fromJsonClass(result.getString("data"),
									LineModel.class));

				} else {
					sendError(102, result.getString("messageCn"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return errorCode;
	}
}
