/*
 * Asks the server to stop an order. submitEndRequest posts the order id, the requested end date
 * and the reason code and description along with the base parameters. parseResponse maps code 0 to
 * result 101 with an empty string and other codes to error 102 with "messageCn".
 */
package com.tallanex.mobile.request;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

import com.tallanex.mobile.api.ApiUrls2;
/**
 * 停止订单
 *
 */
public class OrderEndHandler extends BaseTask {

    /**
     * All four values are put into the body as given; null values are not checked here.
     */
    public void submitEndRequest(String orderId,String applyEndDt,String endReaCode,String endReaDesc){
        ByteArrayEntity entity = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("baseParam", buildBaseParam());
            jsonObject.put("orderId", orderId);
            jsonObject.put("applyEndDt", applyEndDt);
            jsonObject.put("endReaCode", endReaCode);
            jsonObject.put("endReaDesc", endReaDesc);


            entity = new ByteArrayEntity(jsonObject.toString().getBytes(
                    "UTF-8"));
            entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
                    "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // post runs whether or not the entity was built, so a failure above results in a post with
        // a null entity.
        post(ApiUrls2.ORDER_END, entity);
    }

	@Override
	public int parseResponse(JSONObject result) {
        int errorCode = -1;
        if (result != null) {
            try {

                // If "code" is missing or not an int, neither callback is called and -1 is
                // returned.
                errorCode = result.getInt("code");
                if (errorCode == 0) {
                    sendStringResult(101,
                            "");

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
