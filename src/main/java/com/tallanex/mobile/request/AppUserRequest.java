// Missing from the first commit; written from its caller (UserInfoChangeActivity): saves the nickname and relation.
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.BaseModel;
import com.tallanex.mobile.model.LoginModel;

import app.util.AppUtils;

import org.json.JSONObject;

/**
 * Parses the reply to a user-info update: the user it returns replaces the session user, so the
 * profile screens show the new values. Success is an empty 101.
 */
public class AppUserRequest extends BaseTask {

    @Override
    public int parseResponse(JSONObject responseObj) {
        // Stays -1 for a null response, and then nothing is sent to the handler.
        int code = -1;
        if (responseObj != null) {
            BaseModel model = AppUtils.parseBaseModelData(responseObj.toString(), LoginModel.class);
            code = model.code;
            if (code == 0) {
                LoginModel m = (LoginModel) model.data;
                // A reply with no user leaves the session user as it was but still counts as
                // success.
                if (m != null && m.appUser != null) {
                    app.getLoginModel().appUser = m.appUser;
                }
                // Runs before 101 is sent, so the screen already sees its effect.
                onSaved();
                sendStringResult(101, "");
            } else {
                sendError(102, model.messageCn);
            }
        }
        return code;
    }

    /** Runs once the server has saved the user, before the screen hears of it. */
    protected void onSaved() {
    }
}
