/*
 * Loads one child record from the server into a ChildInfoModel. fetchChildInfo posts the values
 * from addToken and addUid to ApiUrls.CHILD_INFO and routes a JSON success reply to
 * handleChildInfoResponse. That method reads the error field and, on 0, passes data.child_info to
 * parseChildInfo, then hands the model to sendSerializable with code 101. Non-zero error codes and
 * transport failures are sent as code 102.
 */
package com.tallanex.mobile.api;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.model.ChildInfoModel;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.util.AppHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ChildInfoApi extends BaseRequest {
    public void fetchChildInfo() {
        RequestParams rp = new RequestParams();
        addToken(rp);
        addUid(rp);

        HttpUtil.post(ApiUrls.CHILD_INFO, rp, new JsonHttpResponseHandler() {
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
                handleChildInfoResponse(response);
            }
        });
    }

    /**
     * Copies each key that is present into its field, and absent keys leave fields at their
     * defaults. Unlike the list parsers in this package, a JSONException here discards the partly
     * filled model and returns null.
     */
    private ChildInfoModel parseChildInfo(JSONObject object) {
        ChildInfoModel childInfoModel = new ChildInfoModel();
        try {
            if (object.has("let_name"))
                childInfoModel.let_name = object.getString("let_name");
            if (object.has("school_address"))
                childInfoModel.school_address = object.getString("school_address");
            if (object.has("home_location"))
                childInfoModel.home_location = object.getString("home_location");
            if (object.has("birthday"))
                childInfoModel.birthday = object.getString("birthday");
            if (object.has("grade_name"))
                childInfoModel.grade_name = object.getString("grade_name");
            if (object.has("status"))
                childInfoModel.status = object.getString("status");
            if (object.has("school_district_id"))
                childInfoModel.school_district_id = object.getString("school_district_id");
            // The JSON key class cannot be a Java field name because it is a keyword, so it is
            // stored in mClass.
            if (object.has("class"))
                childInfoModel.mClass = object.getString("class");
            if (object.has("school_id"))
                childInfoModel.school_id = object.getString("school_id");
            if (object.has("home_address"))
                childInfoModel.home_address = object.getString("home_address");
            if (object.has("id"))
                childInfoModel.id = object.getString("id");
            if (object.has("longitudes"))
                childInfoModel.longitudes = object.getString("longitudes");
            if (object.has("floor_num"))
                childInfoModel.floor_num = object.getString("floor_num");
            if (object.has("home_district_id"))
                childInfoModel.home_district_id = object.getString("home_district_id");
            if (object.has("update_time"))
                childInfoModel.update_time = object.getString("update_time");
            if (object.has("address"))
                childInfoModel.address = object.getString("address");
            if (object.has("name"))
                childInfoModel.name = object.getString("name");
            if (object.has("grade_id"))
                childInfoModel.grade_id = object.getString("grade_id");
            if (object.has("school_location"))
                childInfoModel.school_location = object.getString("school_location");
            if (object.has("school_district_name"))
                childInfoModel.school_district_name = object.getString("school_district_name");
            if (object.has("home_district_name"))
                childInfoModel.home_district_name = object.getString("home_district_name");
            if (object.has("home_id"))
                childInfoModel.home_id = object.getString("home_id");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return childInfoModel;
    }

    /**
     * Returns the server's error code, or -1 when the response is null. In the null case, or when
     * parsing throws, nothing is sent to listeners.
     */
    public int handleChildInfoResponse(JSONObject response) {
        int errorCode = -1;
        if (response != null) {
            try {
                errorCode = response.getInt("error");
                if (errorCode == 0) {
                    JSONObject jsonObjectData = response.getJSONObject("data");
                    // Both data and data.child_info must be objects. If either is missing,
                    // getJSONObject throws after errorCode is already 0, so the method returns 0
                    // without sending any message.
                    JSONObject childInfoObject = jsonObjectData.getJSONObject("child_info");
                    ChildInfoModel childInfoModel = parseChildInfo(childInfoObject);
                    // parseChildInfo can return null, and that null is still passed on with code
                    // 101.
                    sendSerializable(101, childInfoModel);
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
