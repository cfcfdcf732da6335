/*
 * Reads only the reply's "code": 0 sends sendStringResult(101, ""), any other value sends
 * sendError(102) with "messageCn". The returned code is -1 when the reply is null or has no int
 * "code".
 */
package com.tallanex.mobile.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求基本处理类（没有数据返回）
 *
 */
public class BasicResultHandlerThree extends BaseTask {

	@Override
	public int parseResponse(JSONObject result) {
        int errorCode = -1;
        if (result != null) {
            try {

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
