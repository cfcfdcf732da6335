/*
 * Turns a server reply into an ActivityListModel. When the reply's "code" is 0, the whole reply
 * text goes through AppUtils.fromJsonClass and the model is sent as result 101; any other code
 * sends "messageCn" as error 102. The code that was read is returned.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.list.ActivityListModel;

import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityListHandler extends BaseTask {

    @Override
    public int parseResponse(JSONObject result) {
        int errorCode = -1;
        if (result != null) {
            try {
                errorCode = result.getInt("code");
                if (errorCode == 0) {
                    sendResult(101, (ActivityListModel) AppUtils
                            .fromJsonClass(result.toString(),
                                    ActivityListModel.class));

                } else {
                    sendError(102, result.getString("messageCn"));
                }
            } catch (JSONException e) {
                // A missing or non-integer "code" ends up here with errorCode still -1, so nothing
                // is sent; if only "messageCn" is missing, the nonzero code is still returned.
                e.printStackTrace();
            }
        }
        return errorCode;
    }

}
