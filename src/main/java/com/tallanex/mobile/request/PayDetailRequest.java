/*
 * Requests the details of one payment by posting payId with the base parameters. A reply with code
 * zero has its data member mapped to PayDetailModel and sent with 101. Other codes send messageCn
 * with 102, and the server code is returned.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.pay.PayDetailModel;
import com.tallanex.mobile.api.ApiUrls2;
import app.util.AppUtils;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

// 付款详情
public class PayDetailRequest extends BaseTask {

    public void requestPayDetail(String payId) {
        ByteArrayEntity entity = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("baseParam", buildBaseParam());
            obj.put("payId", payId);

            entity = new ByteArrayEntity(obj.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        post(ApiUrls2.PAY_DETAIL, entity);
    }

    @Override
    public int parseResponse(JSONObject responseObj) {
        int code = -1;
        if (responseObj != null) {
            try {
                code = responseObj.getInt("code");
                if (code == 0) {
                    // If data is absent, getString throws and the catch runs, so code 0 is
                    // returned and no callback fires.
                    sendResult(101, AppUtils.fromJsonClass(responseObj.getString("data"), PayDetailModel.class));
                } else {
                    sendError(102, responseObj.getString("messageCn"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return code;
    }

}
