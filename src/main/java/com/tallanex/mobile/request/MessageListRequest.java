/*
 * Turns a message-list reply into a MessageList sent with 101 when code is zero, or sends
 * messageCn with 102.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.BaseModel;
import com.tallanex.mobile.model.ad.MessageList;
import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListRequest extends BaseTask {

    @Override
    public int parseResponse(JSONObject responseObj) {
        int code = -1;
        if (responseObj != null) {
            try {
                // The code is read before the full parse, so parseBaseModelData runs only on
                // success. A missing code ends in the catch with -1 and no callback.
                code = responseObj.getInt("code");
                if (code == 0) {
                    BaseModel model = AppUtils.parseBaseModelData(responseObj.toString(), MessageList.class);
                    sendResult(101, (MessageList) model.data);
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
