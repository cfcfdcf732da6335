/*
 * Requests the list for a given appUserId and turns a successful reply into a BKCListModel sent to
 * the handler as message 101, or the server's messageCn as 102.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.list.BKCListModel;
import com.tallanex.mobile.api.ApiUrls2;
import app.util.AppUtils;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class BkcListTask extends BaseTask {

	public BkcListTask() {
		super();
	}
	
	/**
	 * The body nests the shared identity block under "baseParam" beside appUserId, encoded as
	 * UTF-8 JSON. If building it throws, the exception is printed and post is still called with a
	 * null entity.
	 */
	public void requestBkcList(String appUserId){
		ByteArrayEntity entity = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("baseParam", this.buildBaseParam());
            obj.put("appUserId", appUserId);
            entity = new ByteArrayEntity(obj.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type",
                    "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.post(ApiUrls2.bkcListUrl, entity);
	}
	
	@Override
	public int parseResponse(JSONObject response) {
		int code = -1;
		if (response != null) {
            try {
                code = response.getInt("code");
                if (code == 0) {
                    // The whole response, not just a data field, is mapped onto BKCListModel.
                    BKCListModel model = AppUtils.fromJsonClass(
                            response.toString(), BKCListModel.class);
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
