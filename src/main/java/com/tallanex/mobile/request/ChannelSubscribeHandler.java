/*
 * Subscribes to a channel. submitChannel posts the base parameters, the channel id and a fixed
 * appopType as a UTF-8 JSON body. parseResponse turns code 0 into result 101 and other codes into
 * error 102 with "messageCn".
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.api.ApiUrls2;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 频道订阅
 * 
 */
public class ChannelSubscribeHandler extends BaseTask {

	public void submitChannel(final String channelId) {
		ByteArrayEntity entity = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("baseParam", buildBaseParam());
			jsonObject.put("channelId", channelId);
			// This method always sends appopType as 1.
			jsonObject.put("appopType", 1);

			entity = new ByteArrayEntity(jsonObject.toString()
					.getBytes("UTF-8"));
			entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
					"application/json"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If building the body threw, entity is still null when it is posted.
		post(ApiUrls2.CHANNEL_SUBSCRIBE, entity);
	}

	@Override
	public int parseResponse(JSONObject result) {
		int errorCode = -1;
		if (result != null) {
			try {

				errorCode = result.getInt("code");
				if (errorCode == 0) {
					sendStringResult(101, "");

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
