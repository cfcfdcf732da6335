// Missing from the first commit; written from its caller (CarpoolingActivity): the lines of one school.
package com.tallanex.mobile.request;

import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.model.list.LineListModel;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

/**
 * Lists the open lines of a school: body {baseParam, schoolNum, currentPositionX/Y}; reply data {lines: [LineModel]}
 * is sent as 101 with a LineListModel.
 */
public class LineListRequest extends BaseTask {

    static final String URL = ApiUrls2.SERVER_URL + "app/line/schoolLineList";

    /**
     * The position is read from the session user, so appUser must already be set.
     */
    public void requestLines(String schoolNum) {
        ByteArrayEntity entity = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("baseParam", buildBaseParam());
            obj.put("schoolNum", schoolNum);
            // the signed-in user's home, which the stops' distances (metres) are measured from
            obj.put("currentPositionX", app.getLoginModel().appUser.daddrX);
            obj.put("currentPositionY", app.getLoginModel().appUser.daddrY);
            entity = new ByteArrayEntity(obj.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        post(URL, entity);
    }

    @Override
    public int parseResponse(JSONObject responseObj) {
        int code = -1;
        if (responseObj != null) {
            try {
                code = responseObj.getInt("code");
                if (code == 0) {
                    // Only "data" is parsed into LineListModel. SameSchoolPageRequest parses the
                    // whole reply instead.
                    sendResult(101, AppUtils.fromJsonClass(responseObj.getString("data"), LineListModel.class));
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
