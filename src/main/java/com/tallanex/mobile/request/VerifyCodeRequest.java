// Missing from the first commit; written from its callers (login, register, recover): asks the server to send an SMS code.
package com.tallanex.mobile.request;

import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.model.BaseModel;

import app.util.AppUtils;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

/**
 * Sends an SMS code to a phone: type 1 register, 2 recover the password, 4 log in. Success is an
 * empty 101.
 */
public class VerifyCodeRequest extends BaseTask {

    /**
     * The phone number is sent as given, with no format check. type picks the purpose listed
     * above.
     */
    public void requestVerifyCode(String phone, int type) {
        ByteArrayEntity entity = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("baseParam", this.buildBaseParam());
            obj.put("phoneNum", phone);
            obj.put("type", type);
            entity = new ByteArrayEntity(obj.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.post(ApiUrls2.SEND_CODE_URL, entity);
    }

    @Override
    public int parseResponse(JSONObject response) {
        int code = -1;
        if (response != null) {
            // Parsed without a data class; only code and messageCn are used.
            BaseModel baseModel = AppUtils.parseBaseModel(response.toString());
            code = baseModel.code;
            if (code == 0) {
                this.sendStringResult(101, "");
            } else {
                this.sendError(102, baseModel.messageCn);
            }
        }
        return code;
    }
}
