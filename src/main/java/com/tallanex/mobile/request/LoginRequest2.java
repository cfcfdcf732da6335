// Missing from the first commit; written from its caller (UserInfoInitActivity): saves the first profile.
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.BaseModel;
import com.tallanex.mobile.model.LoginModel;

import app.util.AppUtils;

import org.json.JSONObject;

/**
 * Parses the reply to the first-profile post: the user it returns replaces the session user, so
 * the kid name and school are known to every screen. Success is an empty 101.
 */
public class LoginRequest2 extends BaseTask {

    @Override
    public int parseResponse(JSONObject responseObj) {
        int code = -1;
        if (responseObj != null) {
            BaseModel model = AppUtils.parseBaseModelData(responseObj.toString(), LoginModel.class);
            code = model.code;
            if (code == 0) {
                LoginModel m = (LoginModel) model.data;
                if (m != null && m.appUser != null) {
                    app.getLoginModel().appUser = m.appUser;
                }
                app.setInfoComplete(true);
                sendStringResult(101, "");
            } else {
                sendError(102, model.messageCn);
            }
        }
        return code;
    }
}
