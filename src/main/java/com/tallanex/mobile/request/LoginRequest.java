/*
 * Handles a login reply without posting anything itself. On code zero it copies appUser and
 * coupons from the parsed LoginModel into the application's current login model, then passes the
 * reply's currentDate with 101.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.model.BaseModel;
import com.tallanex.mobile.model.LoginModel;
import app.util.AppUtils;

import org.json.JSONObject;

// 登录
public class LoginRequest extends BaseTask {

    @Override
    public int parseResponse(JSONObject responseObj) {
        int code = -1;
        if (responseObj != null) {
            BaseModel model = AppUtils.parseBaseModelData(responseObj.toString(), LoginModel.class);
            code = model.code;
            if (code == 0) {
                LoginModel m = (LoginModel) model.data;
                // Only these two fields are copied; the rest of m, token included, is not stored
                // here. getLoginModel() must already return an object.
                BaseApplication.getInstance().getLoginModel().appUser = m.appUser;
                BaseApplication.getInstance().getLoginModel().coupons = m.coupons;
                sendStringResult(101, model.currentDate);
            } else {
                sendError(102, model.messageCn);
            }
        }

        return code;
    }

}
