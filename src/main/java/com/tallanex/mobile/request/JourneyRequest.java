/*
 * Fetches a single journey by jourId together with a needVideoFlag. On a zero code, only the
 * reply's data member is turned into a JourneyModel and sent with 101; other codes send messageCn
 * with 102. The return is the server code, or -1 on a null reply or a missing code.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.route.JourneyModel;
import com.tallanex.mobile.api.ApiUrls2;
import app.util.AppUtils;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

// 行程
public class JourneyRequest extends BaseTask {

    public void requestJourney(String jourId, Integer needVideoFlag) {
        ByteArrayEntity entity = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("baseParam", buildBaseParam());
            obj.put("jourId", jourId);
            // needVideoFlag is an Integer, and org.json removes a key put with a null value, so
            // passing null sends no needVideoFlag at all.
            obj.put("needVideoFlag", needVideoFlag);

            entity = new ByteArrayEntity(obj.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        post(ApiUrls2.JOURNEY, entity);
    }

    @Override
    public int parseResponse(JSONObject responseObj) {
        int code = -1;
        if (responseObj != null) {
            try {
                code = responseObj.getInt("code");
                if (code == 0) {
                    sendResult(101, AppUtils.fromJsonClass(responseObj.getString("data"), JourneyModel.class));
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
