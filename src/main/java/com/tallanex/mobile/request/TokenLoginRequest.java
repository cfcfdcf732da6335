package com.tallanex.mobile.request;

import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.model.LoginModel;
import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

// 保存登录信息
public class TokenLoginRequest extends BaseTask {

    @Override
    public int parseResponse(JSONObject responseObj) {
        // The code stays -1 when the response is null or unreadable.
        int code = -1;
        if (responseObj != null) {
            try {
                code = responseObj.getInt("code");
                if (code == 0) {
                    LoginModel model = AppUtils.fromJsonClass(responseObj.getJSONObject("data").toString(), LoginModel.class);
                    // The login is saved and marked logged in, then the token, userId and phone
                    // number go to prefs. A null appUser would throw at the userId step after the
                    // token is already stored.
                    BaseApplication.getInstance().setLoginModel(model);
                    BaseApplication.getInstance().setLoggedIn(true);
                    BaseApplication.getInstance().getUserConfig().setToken(model.token);
                    BaseApplication.getInstance().getUserConfig().setUserId(model.appUser.userId);
                    BaseApplication.getInstance().getUserConfig().setPhoneNum(model.appUser.phoneNum);
                    // ryToken is written only when it is non-empty, so an older stored value is
                    // kept otherwise.
                    if (AppUtils.isNotEmpty(model.ryToken)) {
                        BaseApplication.getInstance().getUserConfig().setRyToken(model.ryToken);
                    }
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
