/*
 * Fetches a directory list for a dirType, posting it with the base parameters. The reply's code is
 * read before anything is parsed. A zero code maps the whole reply onto NormalListModel and sends
 * it with 101; other codes send messageCn with 102.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.list.NormalListModel;
import com.tallanex.mobile.api.ApiUrls2;
import app.util.AppUtils;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class DirListRequest extends BaseTask {

    public void requestDirs(String dirType) {
        ByteArrayEntity entity = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("baseParam", buildBaseParam());
            obj.put("dirType", dirType);

            entity = new ByteArrayEntity(obj.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        post(ApiUrls2.DIR_LIST, entity);
    }

    @Override
    public int parseResponse(JSONObject responseObj) {
        int code = -1;
        if (responseObj != null) {
            try {
                // A missing code leaves -1 and fires no callback. A missing messageCn after a
                // nonzero code returns that code without sendError.
                code = responseObj.getInt("code");
                if (code == 0) {
                    sendResult(101, AppUtils.fromJsonClass(responseObj.toString(), NormalListModel.class));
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
