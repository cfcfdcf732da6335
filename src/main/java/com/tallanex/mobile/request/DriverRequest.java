/*
 * Asks for one driver's details by posting the base parameters with driverId. The reply goes
 * through parseBaseModelData with DriverModel as the data type. A zero code sends that data with
 * 101, otherwise messageCn goes out with 102, and the code is returned.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.BaseModel;
import com.tallanex.mobile.model.route.DriverModel;
import com.tallanex.mobile.api.ApiUrls2;
import app.util.AppUtils;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

// 获取司机信息
public class DriverRequest extends BaseTask {

    public void requestDriver(String driverId) {
        ByteArrayEntity entity = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("baseParam", buildBaseParam());
            obj.put("driverId", driverId);

            entity = new ByteArrayEntity(obj.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        post(ApiUrls2.DRIVER_INFO, entity);
    }

    @Override
    public int parseResponse(JSONObject responseObj) {
        int code = -1;
        if (responseObj != null) {
            // model is dereferenced without a null check, so parseBaseModelData must return an
            // object for any reply that reaches here.
            BaseModel model = AppUtils.parseBaseModelData(responseObj.toString(), DriverModel.class);
            code = model.code;
            if (code == 0) {
                sendResult(101, (DriverModel) model.data);
            } else {
                sendError(102, model.messageCn);
            }
        }

        return code;
    }

}
