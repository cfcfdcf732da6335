/*
 * Requests the journey list with only the base parameters. The reply's integer code is read first.
 * Zero maps the whole reply to JourListModel and sends it with 101; any other code sends messageCn
 * with 102.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.list.JourListModel;
import com.tallanex.mobile.api.ApiUrls2;
import app.util.AppUtils;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

// 行程列表
public class JourListRequest extends BaseTask {

    public void requestJourneys() {
        ByteArrayEntity entity = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("baseParam", buildBaseParam());

            entity = new ByteArrayEntity(obj.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        post(ApiUrls2.JOUR_LIST, entity);
    }

    @Override
    public int parseResponse(JSONObject responseObj) {
        int code = -1;
        if (responseObj != null) {
            try {
                // If code is missing, the catch keeps -1 and no callback fires. A nonzero code
                // whose messageCn is missing is still returned, with no sendError.
                code = responseObj.getInt("code");
                if (code == 0) {
                    sendResult(101, AppUtils.fromJsonClass(responseObj.toString(), JourListModel.class));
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
