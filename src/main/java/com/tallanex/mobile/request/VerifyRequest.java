/*
 * Posts only the base parameters to the verify endpoint and reads the reply with parseBaseModel,
 * which takes no data class, so only code and messageCn are used. A zero code sends an empty
 * string with 101; any other code sends messageCn with 102.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.BaseModel;
import com.tallanex.mobile.api.ApiUrls2;
import app.util.AppUtils;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class VerifyRequest extends BaseTask {

    public void requestVerify() {
        ByteArrayEntity entity = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("baseParam", buildBaseParam());

            entity = new ByteArrayEntity(obj.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        post(ApiUrls2.VERIFY, entity);
    }

    @Override
    public int parseResponse(JSONObject responseObj) {
        int code = -1;
        if (responseObj != null) {
            // model is used without a null check, so parseBaseModel must return an object for any
            // non-null reply.
            BaseModel model = AppUtils.parseBaseModel(responseObj.toString());
            code = model.code;
            if (code == 0) {
                sendStringResult(101, "");
            } else {
                sendError(102, model.messageCn);
            }
        }

        return code;
    }

}
