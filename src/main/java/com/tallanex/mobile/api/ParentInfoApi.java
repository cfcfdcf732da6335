/*
 * Submits the parent's profile settings and checks the server's reply. submitParentInfo builds the
 * form fields and posts them with the values from addToken and addUid to
 * ApiUrls.UPDATE_PARENT_INFO. A JSON success reply goes to handleParentResponse, which reads the
 * error field and, on 0, runs parseParentModel over data before sending code 101 with an empty
 * string. Non-zero error codes and transport failures are sent as code 102.
 */
package com.tallanex.mobile.api;

import android.text.TextUtils;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.model.ParentModel;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.util.AppHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ParentInfoApi extends BaseRequest {

    public void submitParentInfo(String nickName, String photo, int identity, int isAll, int sendType, String workAddress) {
        RequestParams rp = new RequestParams();
        rp.put("nickname", nickName);
        // photo is omitted entirely when null or empty, so a blank value does not overwrite the
        // stored photo field with an empty one.
        if (!TextUtils.isEmpty(photo)) {
            rp.put("photo", photo);
        }
        rp.put("identity", identity);
        // The isAll argument is sent under the key is_help, not is_all.
        rp.put("is_help", isAll);
        rp.put("send_type", sendType);
        // nickName and workAddress are added without the empty check used for photo, so an empty
        // or null value is still put into the request.
        rp.put("work_address", workAddress);

        addToken(rp);
        addUid(rp);

        HttpUtil.post(ApiUrls.UPDATE_PARENT_INFO, rp, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                sendError(102, connectionFailedMessage);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                sendError(102, connectionFailedMessage);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                handleParentResponse(response);
            }
        });
    }

    /**
     * Returns a model with all fields at their defaults when data has no parent_info object, and
     * null when any read throws a JSONException.
     */
    private ParentModel parseParentModel(JSONObject jsonObject) {
        ParentModel model = new ParentModel();
        try {
            if (jsonObject.has("parent_info")) {
                JSONObject object = jsonObject.getJSONObject("parent_info");

                if (object.has("mobile"))
                    model.mobile = object.getString("mobile");
                // is_help and is_all both write model.is_all. Because the is_all checks come
                // later, when both keys are present the is_all value is the one kept.
                if (object.has("is_help"))
                    model.is_all = object.getString("is_help");
                if (object.has("work_address"))
                    model.work_address = object.getString("work_address");
                if (object.has("status"))
                    model.status = object.getString("status");
                if (object.has("nickname"))
                    model.nickname = object.getString("nickname");
                if (object.has("is_all"))
                    model.is_all = object.getString("is_all");
                if (object.has("channel_id"))
                    model.channel_id = object.getString("channel_id");
                if (object.has("reg_time"))
                    model.reg_time = object.getString("reg_time");
                if (object.has("photo"))
                    model.photo = object.getString("photo");
                if (object.has("last_login_time"))
                    model.last_login_time = object.getString("last_login_time");
                if (object.has("rong_token"))
                    model.rong_token = object.getString("rong_token");
                if (object.has("uid"))
                    model.uid = object.getString("uid");
                if (object.has("birthday"))
                    model.birthday = object.getString("birthday");
                if (object.has("sex"))
                    model.sex = object.getString("sex");
                if (object.has("is_all"))
                    model.is_all = object.getString("is_all");
                if (object.has("send_type"))
                    model.send_type = object.getString("send_type");
                if (object.has("identity"))
                    model.identity = object.getString("identity");
                if (object.has("serch_key"))
                    model.serch_key = object.getString("serch_key");
                if (object.has("token"))
                    model.token = object.getString("token");
                if (object.has("child_id"))
                    model.child_id = object.getString("child_id");
                if (object.has("login"))
                    model.login = object.getString("login");
                if (object.has("qq"))
                    model.qq = object.getString("qq");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return model;
    }

    /**
     * Returns the server's error code, or -1 for a null response, in which case nothing is sent.
     */
    public int handleParentResponse(JSONObject response) {
        int errorCode = -1;
        if (response != null) {
            try {
                errorCode = response.getInt("error");
                if (errorCode == 0) {
                    // If data is missing, getJSONObject throws after errorCode is set to 0, so 0
                    // is returned with no message. A missing parent_info does not throw, and still
                    // leads to 101.
                    JSONObject jsonObject = response.getJSONObject("data");
                    parseParentModel(jsonObject);
                    sendData(101, "");
                } else {
                    sendError(102, AppHelper.getErrorMessage(errorCode));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return errorCode;
    }
}
