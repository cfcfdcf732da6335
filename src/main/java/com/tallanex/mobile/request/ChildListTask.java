/*
 * Fetches the child list with only the identity block as body, and sends the whole reply mapped
 * onto ChildListModel as message 101, or the server's messageCn as 102.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.list.ChildListModel;
import com.tallanex.mobile.api.ApiUrls2;
import app.util.AppUtils;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class ChildListTask extends BaseTask {

	public ChildListTask() {
		super();
	}

	/**
	 * No arguments: the server identifies the user from baseParam alone.
	 */
	public void requestChildList() {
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
		this.post(ApiUrls2.childListUrl, entity);
	}

	@Override
	public int parseResponse(JSONObject response) {
		int code = -1;
		if (response != null) {
            try {
                // If "code" is missing, the JSONException leaves code at -1 and no message is
                // sent.
                code = response.getInt("code");
                if (code == 0) {
                	ChildListModel model = AppUtils.fromJsonClass(
                            response.toString(), ChildListModel.class);
                    this.sendResult(101, model);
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
