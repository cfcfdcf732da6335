/*
 * Fetches the user's coupon list using only the identity block as body; a reply with code 0 is
 * mapped whole onto CouponListModel and sent as 101, any other code sends messageCn as 102.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.list.CouponListModel;
import com.tallanex.mobile.api.ApiUrls2;
import app.util.AppUtils;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponListTask extends BaseTask {

	public CouponListTask() {
		super();
	}
	
	public void requestCouponList() {
		ByteArrayEntity entity = null;
		try {
			JSONObject obj = new JSONObject();
			obj.put("baseParam", this.buildBaseParam());
			// UTF-8 bytes keep non-ASCII values intact; the content type is set on the entity as
			// well as passed to post.
			entity = new ByteArrayEntity(obj.toString().getBytes("UTF-8"));
			entity.setContentType(new BasicHeader("Content-Type",
					"application/json"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.post(ApiUrls2.couponListUrl, entity);
	}

	@Override
	public int parseResponse(JSONObject response) {
		int code = -1;
		if (response != null) {
            try {
                code = response.getInt("code");
                if (code == 0) {
                    CouponListModel model = AppUtils.fromJsonClass(
                            response.toString(), CouponListModel.class);
                    this.sendResult(101, model);
                } else {
                    // If messageCn is absent, the JSONException is printed and no message is sent,
                    // though the non-zero code is still returned.
                    this.sendError(102, response.getString("messageCn"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
		return code;
	}

}
