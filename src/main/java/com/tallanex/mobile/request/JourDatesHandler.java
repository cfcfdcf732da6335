/*
 * Loads recurring-date data. A reply with "code" 0 is parsed whole by AppUtils.fromJsonClass into
 * a JourDatesModel and sent as result 101. Other codes send "messageCn" as error 102, and the code
 * or -1 is returned.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.list.JourDatesModel;

import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 循环日期数据加载
 *
 */
public class JourDatesHandler extends BaseTask {

    @Override
    public int parseResponse(JSONObject result) {
        int errorCode = -1;
        if (result != null) {
            try {
                errorCode = result.getInt("code");
                if (errorCode == 0) {
                    // The full reply text is parsed, not just a "data" field, so JourDatesModel
                    // has to match the top-level reply layout.
                    sendResult(101, (JourDatesModel) AppUtils
                            .fromJsonClass(result.toString(), JourDatesModel.class));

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
