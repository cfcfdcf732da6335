package com.tallanex.mobile.request;

import com.tallanex.mobile.model.BaseModel;
import com.tallanex.mobile.model.LoginModel;

import app.util.AppUtils;

import org.json.JSONObject;

/**
 * Fetches the signed-in user's IM token (reply data.ryToken) and stores it in UserConfig, where
 * MainActivity and RegisterActivity read it to connect; then sends 101 with the token.
 */
public class ImTokenRequest extends BaseTask {

    @Override
    public int parseResponse(JSONObject response) {
        int code = -1;
        if (response != null) {
            BaseModel baseModel = AppUtils.parseBaseModelData(response.toString(), LoginModel.class);
            code = baseModel.code;
            // A code of 0 with no data or an empty token also fails, as 102 with the server
            // message.
            if (code == 0 && baseModel.data != null && AppUtils.isNotEmpty(((LoginModel) baseModel.data).ryToken)) {
                String token = ((LoginModel) baseModel.data).ryToken;
                // Stored before 101 is sent, so a listener reading UserConfig finds the new token.
                this.app.getUserConfig().setRyToken(token);
                this.sendStringResult(101, token);
            } else {
                this.sendError(102, baseModel.messageCn);
            }
        }
        return code;
    }
}
