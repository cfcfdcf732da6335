/*
 * Asks for payment information for a busId. The body holds the base parameters, the thirdType and
 * useRemainFlag integers, and a couponIds array. On code zero the data object is mapped to
 * PayInfoModel and sent with 101; otherwise messageCn is sent with 102.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.pay.PayInfoModel;
import com.tallanex.mobile.api.ApiUrls2;
import app.util.AppUtils;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 获取支付信息
public class PayInfoRequest extends BaseTask {

    public void requestPayInfo(String busId, int thirdType, String couponId, int useRemainFlag) {
        ByteArrayEntity entity = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("baseParam", buildBaseParam());
            obj.put("busId", busId);
            obj.put("thirdType", thirdType);
            // couponIds is always a one-element array wrapping the single couponId argument, so
            // the server receives a list even though only one coupon can be passed.
            JSONArray arr = new JSONArray();
            arr.put(couponId);
            obj.put("couponIds", arr);
            obj.put("useRemainFlag", useRemainFlag);

            entity = new ByteArrayEntity(obj.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        post(ApiUrls2.PAY_INFO, entity);
    }

    @Override
    public int parseResponse(JSONObject responseObj) {
        int code = -1;
        if (responseObj != null) {
            try {
                code = responseObj.getInt("code");
                if (code == 0) {
                    // getJSONObject requires data to be a JSON object. Anything else throws, the
                    // catch runs, and code 0 is returned with no callback.
                    sendResult(101, AppUtils.fromJsonClass(responseObj.getJSONObject("data").toString(), PayInfoModel.class));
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
