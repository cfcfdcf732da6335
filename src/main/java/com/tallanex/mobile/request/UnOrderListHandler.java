/*
 * Handles the unpaid-order reply. When "code" is 0, the full reply is parsed by
 * AppUtils.fromJsonClass into an UnOrderModel and sent as result 101. Otherwise "messageCn" is
 * sent as error 102, and the code read or -1 is returned.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.list.UnOrderModel;

import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未缴费订单
 *
 */
public class UnOrderListHandler extends BaseTask {

    @Override
    public int parseResponse(JSONObject result) {
        int errorCode = -1;
        if (result != null) {
            try {
                errorCode = result.getInt("code");
                if (errorCode == 0) {
                    // The whole reply text is parsed, not a "data" member, so UnOrderModel has to
                    // mirror the top-level layout.
                    sendResult(101, (UnOrderModel) AppUtils
                            .fromJsonClass(result.toString(),
                                    UnOrderModel.class));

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
