/*
 * Fetches the message list with the identity block as body; on code 0 it reparses the reply with
 * the shared BaseModel parser and sends its data as a MessageList under message 101.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.BaseModel;
import com.tallanex.mobile.model.ad.MessageList;
import com.tallanex.mobile.api.ApiUrls2;
import app.util.AppUtils;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListTask extends BaseTask {

	public MessageListTask() {
		super();
	}
	
	public void requestMessageList() {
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
		this.post(ApiUrls2.messageListUrl, entity);
	}

	@Override
	public int parseResponse(JSONObject response) {
		int code = -1;
		if (response != null) {
			try {
				// code is read directly first, so a reply without it ends here with -1 and no
				// message.
				code = response.getInt("code");
				if (code == 0) {
					BaseModel baseModel = AppUtils.parseBaseModelData(
							response.toString(), MessageList.class);
					// sendResult skips the bundle when this is null, so a 101 may arrive without
					// "data".
					MessageList messageList = (MessageList) baseModel.data;
					this.sendResult(101, messageList);
				} else {
					this.sendError(102, response.getString("messageCn"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return code;
	}
}
