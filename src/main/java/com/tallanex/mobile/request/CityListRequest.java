/*
 * Searches cities by a key name. The body carries only keyName, without the base parameters the
 * other requests add. A zero code sends the parsed model with 101; any other code sends messageCn
 * with 102, and parseResponse returns the code.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.list.CityListModel;
import com.tallanex.mobile.api.ApiUrls2;
import app.util.AppUtils;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class CityListRequest extends BaseTask {

    public void requestCityList(String keyName) {
        ByteArrayEntity entity = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("keyName", keyName);

            entity = new ByteArrayEntity(obj.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        post(ApiUrls2.CITY_LIST, entity);
    }

    @Override
    public int parseResponse(JSONObject responseObj) {
        int code = -1;
        if (responseObj != null) {
            // The whole reply, not just a data member, is mapped onto CityListModel, which carries
            // code and messageCn itself.
            CityListModel model = AppUtils.fromJsonClass(responseObj.toString(), CityListModel.class);
            code = model.code;
            if (code == 0) {
                sendResult(101, model);
            } else {
                sendError(102, model.messageCn);
            }
        }

        return code;
    }

}
