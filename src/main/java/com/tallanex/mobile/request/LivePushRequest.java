/*
 * Asks for live-push details for one journey by posting the base parameters plus jourId. The reply
 * is read through parseBaseModelData with LivePushModel as the data type. Code zero sends the
 * LivePushModel with 101; anything else sends messageCn with 102.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.BaseModel;
import com.tallanex.mobile.model.live.LivePushModel;
import com.tallanex.mobile.api.ApiUrls2;
import app.util.AppUtils;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

// 直播推流
public class LivePushRequest extends BaseTask {

    public void requestLivePush(String jourId) {
        ByteArrayEntity entity = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("baseParam", buildBaseParam());
            // A null jourId leaves this key out, because org.json removes keys put with null, so
            // the server then gets only baseParam.
            obj.put("jourId", jourId);

            entity = new ByteArrayEntity(obj.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        post(ApiUrls2.LIVE_PUSH, entity);
    }

    @Override
    public int parseResponse(JSONObject responseObj) {
        int code = -1;
        if (responseObj != null) {
            BaseModel model = AppUtils.parseBaseModelData(responseObj.toString(), LivePushModel.class);
            code = model.code;
            if (code == 0) {
                sendResult(101, (LivePushModel) model.data);
            } else {
                sendError(102, model.messageCn);
            }
        }

        return code;
    }

}
