/*
 * Posts the common base parameters and a city code to the city line endpoint, then delivers the
 * reply's data as a CityLineSchModel with 101, or messageCn with 102. The post runs even when
 * building the body failed.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.BaseModel;
import com.tallanex.mobile.model.location.CityLineSchModel;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.api.HttpUtil;
import app.util.AppUtils;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class CityLineSchRequest extends BaseTask {

    public void requestCityLineSch(String cityCode) {
        ByteArrayEntity entity = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("baseParam", buildBaseParam());
            obj.put("cityCode", cityCode);

            entity = new ByteArrayEntity(obj.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The timeout is set right before post so that it is in place when this request goes out.
        HttpUtil.setTimeout(120000);
        post(ApiUrls2.CITY_LINE_SCH, entity);
    }

    @Override
    public int parseResponse(JSONObject responseObj) {
        if (responseObj != null) {
            BaseModel model = AppUtils.parseBaseModelData(responseObj.toString(), CityLineSchModel.class);
            if (model.code == 0) {
                sendResult(101, (CityLineSchModel) model.data);
            } else {
                sendError(102, model.messageCn);
            }
        }

        // The return is -1 on every path, whatever code the server sent; success or failure shows
        // only in whether sendResult or sendError is called.
        return -1;
    }

}
