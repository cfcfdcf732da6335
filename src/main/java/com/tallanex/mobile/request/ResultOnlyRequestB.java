/*
 * Reads only code and, on failure, messageCn. Zero sends an empty string with 101; any other value
 * sends messageCn with 102.
 */
package com.tallanex.mobile.request;

import org.json.JSONException;
import org.json.JSONObject;

// 结果返回无data
public class ResultOnlyRequestB extends BaseTask {

    @Override
    public int parseResponse(JSONObject responseObj) {
        int code = -1;
        if (responseObj != null) {
            try {
                // If code is absent, the catch returns -1 and neither callback fires.
                code = responseObj.getInt("code");
                if (code == 0) {
                    sendStringResult(101, "");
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
