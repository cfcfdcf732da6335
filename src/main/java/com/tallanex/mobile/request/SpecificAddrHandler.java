/*
 * Searches addresses by keyword. submitKeyName posts a JSON body holding only keyName.
 * parseResponse reads the reply with parseBaseModelData into SpecificAddrListModel data, sending
 * it as result 101 for code 0 or sending messageCn as error 102 otherwise.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.BaseModel;
import com.tallanex.mobile.model.list.SpecificAddrListModel;

import app.util.AppUtils;
import com.tallanex.mobile.api.ApiUrls2;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class SpecificAddrHandler extends BaseTask {

    /**
     * Unlike the other request builders, this body has no baseParam entry; a null keyName is put
     * as given.
     */
    public void submitKeyName(String keyName) {
        ByteArrayEntity entity = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("keyName", keyName);

            entity = new ByteArrayEntity(jsonObject.toString().getBytes(
                    "UTF-8"));
            entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
                    "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The post runs even when the entity could not be built, and then passes null.
        post(ApiUrls2.SPECIFIC_ADDR_LIST, entity);
    }

	@Override
	public int parseResponse(JSONObject result) {
        int errorCode = -1;
        if (result != null) {
            // Called without a try block, so a non-null reply is expected to yield a BaseModel.
            BaseModel baseModel = AppUtils.parseBaseModelData(result.toString(),SpecificAddrListModel.class);

            errorCode = baseModel.code;
            if (baseModel.code == 0) {
                sendResult(101,
                        (SpecificAddrListModel) baseModel.data);
            } else {
                sendError(102, baseModel.messageCn);
            }
        }
        return errorCode;
	}

}
