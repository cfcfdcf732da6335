/*
 * Backs up contacts. submitBackupContacts puts the shared base parameters and one JSON entry per
 * ContactModel into a body and posts it as UTF-8 JSON to the backup endpoint. parseResponse then
 * checks the reply's "code": 0 gives result 101 with an empty string, and anything else gives
 * error 102 with "messageCn". The code is returned, or -1 if it could not be read.
 */
package com.tallanex.mobile.request;

import com.tallanex.mobile.model.ContactModel;
import java.util.List;
import com.tallanex.mobile.api.ApiUrls2;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 备份联系人提交
 *
 */
public class BackupContactsHandler extends BaseTask {

    public void submitBackupContacts(final List<ContactModel> models) {
        ByteArrayEntity entity = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("baseParam", buildBaseParam());

            JSONArray array = new JSONArray();
            try {
                // Entries keep the list's order; a null list throws a NullPointerException, which
                // the outer catch takes, so entity stays null.
                for (int i=0;i<models.size();i++) {
                    JSONObject jitemObject = new JSONObject();
                    // Every entry carries an empty backup_id; only bcName and mobile come from the
                    // model.
                    jitemObject.put("backup_id", "");
                    jitemObject.put("bcName",models.get(i).bcName);
                    jitemObject.put("mobile", models.get(i).mobile);
                    array.put(jitemObject);
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            jsonObject.put("backupContacters",array);

            entity = new ByteArrayEntity(jsonObject.toString()
                    .getBytes("UTF-8"));
            entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
                    "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // post is reached even when building the body threw, and then receives a null entity.
        post(ApiUrls2.BACKUP_CONTACTS, entity);
    }



    @Override
	public int parseResponse(JSONObject result) {
        int errorCode = -1;
        if (result != null) {
            try {

                errorCode = result.getInt("code");
                if (errorCode == 0) {
                    sendStringResult(101,
                            "");

                } else {
                    sendError(102, result.getString("messageCn"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return errorCode;
	}

}
