/*
 * Loads the home screen data. The body carries only the base parameters, and a successful reply's
 * data is delivered as a FristPageModel with 101, or messageCn with 102 otherwise. parseResponse
 * returns the server code, or -1 when the reply is null.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.BaseModel;
import com.tallanex.mobile.model.route.FristPageModel;
import com.tallanex.mobile.api.ApiUrls2;
import app.util.AppUtils;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

// 首页
public class FirstPageRequest extends BaseTask {

    /**
     * No arguments are needed; everything the server receives comes from buildBaseParam.
     */
    public void requestFirstPage() {
        ByteArrayEntity entity = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("baseParam", buildBaseParam());

            entity = new ByteArrayEntity(obj.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        post(ApiUrls2.FIRST_PAGE, entity);
    }

    @Override
    public int parseResponse(JSONObject responseObj) {
        int code = -1;
        if (responseObj != null) {
            BaseModel model = AppUtils.parseBaseModelData(responseObj.toString(), FristPageModel.class);
            code = model.code;
            if (code == 0) {
                sendResult(101, (FristPageModel) model.data);
            } else {
                sendError(102, model.messageCn);
            }
        }

        return code;
    }

}
