/*
 * Parses a login reply into a LoginModel and hands it on with 101 on code zero, or messageCn with
 * 102. Unlike the login handler, it changes no application state.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.BaseModel;
import com.tallanex.mobile.model.LoginModel;
import app.util.AppUtils;

import org.json.JSONObject;

public class LoginResultRequest extends BaseTask {

    @Override
    public int parseResponse(JSONObject responseObj) {
        int code = -1;
        if (responseObj != null) {
            BaseModel model = AppUtils.parseBaseModelData(responseObj.toString(), LoginModel.class);
            code = model.code;
            if (code == 0) {
                LoginModel m = (LoginModel) model.data;
                sendResult(101, m);
            } else {
                sendError(102, model.messageCn);
            }
        }

        return code;
    }

}
