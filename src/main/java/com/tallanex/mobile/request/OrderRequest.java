/*
 * Parses one order from a reply. On code zero, the data member, read as text, is mapped to
 * OrderModel and sent with 101; otherwise messageCn goes out with 102.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.pay.OrderModel;
import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderRequest extends BaseTask {

    @Override
    public int parseResponse(JSONObject responseObj) {
        int code = -1;
        if (responseObj != null) {
            try {
                code = responseObj.getInt("code");
                if (code == 0) {
                    // A missing data member throws here, so the catch runs and code 0 is returned
                    // without any callback.
                    String json = responseObj.getString("data");
                    OrderModel order = AppUtils.fromJsonClass(json, OrderModel.class);
                    sendResult(101, order);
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
