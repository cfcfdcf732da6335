/*
 * Parses an order-list reply. A zero code maps the whole reply onto OrderListModel and sends it
 * with 101; other codes send messageCn with 102. The code read from the reply is returned.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.list.OrderListModel;
import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListRequest extends BaseTask {

    @Override
    public int parseResponse(JSONObject responseObj) {
        int code = -1;
        if (responseObj != null) {
            try {
                // Without a code field the catch leaves -1.
                code = responseObj.getInt("code");
                if (code == 0) {
                    sendResult(101, AppUtils.fromJsonClass(responseObj.toString(), OrderListModel.class));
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
