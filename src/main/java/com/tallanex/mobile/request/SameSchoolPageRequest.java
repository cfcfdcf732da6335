// Missing from the first commit; written from its caller (BusRouteFragment): same-school lines, page by page.
package com.tallanex.mobile.request;

import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.model.list.SameSchLineModel;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

/**
 * Lists the lines of the user's school: body {baseParam, pageNo, pageSize}; the whole reply
 * {code, messageCn, data: [LineModel]} is sent as 101 with a SameSchLineModel.
 */
public class SameSchoolPageRequest extends BaseTask {

    static final String URL = ApiUrls2.SERVER_URL + "app/line/sameSchLinePage";

    /**
     * pageNo and pageSize are sent as given; no range is checked here.
     */
    public void requestPage(int pageNo, int pageSize) {
        ByteArrayEntity entity = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("baseParam", buildBaseParam());
            obj.put("pageNo", pageNo);
            obj.put("pageSize", pageSize);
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
                    // The whole reply is parsed, because SameSchLineModel holds code, messageCn
                    // and the data list together.
                    sendResult(101, AppUtils.fromJsonClass(responseObj.toString(), SameSchLineModel.class));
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
