/*
 * Sends a new child's profile to the server and, on success, stores parts of the returned child
 * record in the app's shared state. addChild posts the form fields with the user's uid and token,
 * and the JSON reply goes to handleResponse. handleResponse checks "error", parses data.child_info
 * with parseChild, and saves the customer-service id and the home location when present. It then
 * tells the Handler with 101, or with 102 and AppHelper's message. Connection failures send 102
 * with the shared connection-failed text.
 */
package com.tallanex.mobile.api;

import com.amap.api.maps.model.LatLng;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.model.ChildModel;
import com.tallanex.mobile.util.AppHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class ChildRequest extends BaseRequest {
    public ChildRequest() {
    }

    /**
     * grade_id is the only int parameter; the rest are sent as given, and className goes out under
     * the key "class".
     */
    public void addChild(String letname, String name, String birthday,
                         String address, String floor_num, String school_id, int grade_id,
                         String className, String home_district_id,
                         String school_district_id) {
        RequestParams params = new RequestParams();
        params.put("letname", letname);
        params.put("name", name);
        params.put("birthday", birthday);
        params.put("address", address);
        params.put("floor_num", floor_num);
        params.put("school_id", school_id);
        params.put("home_district_id", home_district_id);
        params.put("school_district_id", school_district_id);
        params.put("grade_id", grade_id);
        params.put("class", className);
        addToken(params);
        addUid(params);
        client.post(ApiUrls.ADD_CHILD_URL, params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                sendError(102, connectionFailedMessage);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                sendError(102, connectionFailedMessage);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                // The int that handleResponse returns is ignored here; only the Handler messages
                // reach the caller.
                handleResponse(response);
            }

        });
    }

    /**
     * Copies each key found in child_info into a new ChildModel and leaves absent keys at their
     * defaults. If child_info itself is missing, an empty model comes back rather than null. Any
     * JSONException while reading returns null and discards the fields already read.
     */
    private ChildModel parseChild(JSONObject object) {
        ChildModel model = new ChildModel();
        try {
            if (object.has("child_info")) {
                JSONObject data = object.getJSONObject("child_info");
                if (data.has("let_name")) {
                    model.let_name = data.getString("let_name");
                }
                if (data.has("school_address")) {
                    model.school_address = data.getString("school_address");
                }
                if (data.has("home_location")) {
                    model.home_location = data.getString("home_location");
                }
                if (data.has("birthday")) {
                    model.birthday = data.getString("birthday");
                }
                if (data.has("status")) {
                    model.status = data.getString("status");
                }
                if (data.has("school_district_id")) {
                    model.school_district_id = data
                            .getString("school_district_id");
                }
                if (data.has("class")) {
                    model.className = data.getString("class");
                }
                if (data.has("school_id")) {
                    model.school_id = data.getString("school_id");
                    // Parsing has a side effect: the school id is written to the user config as
                    // soon as it is read, even if a later field then fails and the method returns
                    // null.
                    BaseApplication.getInstance().getUserConfig()
                            .setSchoolId(model.school_id);
                }
                if (data.has("home_address")) {
                    model.home_address = data.getString("home_address");
                }
                if (data.has("id")) {
                    model.id = data.getString("id");
                }
                if (data.has("longitudes")) {
                    model.longitudes = data.getString("longitudes");
                }
                if (data.has("floor_num")) {
                    model.floor_num = data.getString("floor_num");
                }
                if (data.has("home_district_id")) {
                    model.home_district_id = data.getString("home_district_id");
                }
                if (data.has("update_time")) {
                    model.update_time = data.getString("update_time");
                }
                if (data.has("address")) {
                    model.address = data.getString("address");
                }
                if (data.has("name")) {
                    model.name = data.getString("name");
                }
                if (data.has("grade_id")) {
                    model.grade_id = data.getString("grade_id");
                }
                if (data.has("school_location")) {
                    model.school_location = data.getString("school_location");
                }
                if (data.has("cs_uid")) {
                    model.cs_uid = data.getString("cs_uid");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return model;
    }

    /**
     * Returns the server's error code, or -1 when the object is null or its "error" cannot be read
     * as an int; in those two cases no message is sent.
     */
    public int handleResponse(JSONObject object) {
        int error = -1;
        if (object != null) {
            try {
                error = object.getInt("error");
                if (error == 0) {
                    // If "data" is missing, getJSONObject throws after error is already 0, so the
                    // exception is only logged, nothing is sent and 0 is returned.
                    JSONObject data = object.getJSONObject("data");
                    ChildModel result = parseChild(data);
                    // parseChild returns null when a field fails to parse, so check before use.
                    if (result != null && AppUtils.isNotEmpty(result.cs_uid)) {
                        BaseApplication.getInstance().getUserConfig()
                                .setCustomerServiceId(result.cs_uid);
                    }
                    if (result != null && result.home_location != null) {
                        // home_location is "longitude,latitude"
                        String[] gps = result.home_location.split(",");
                        // For example "116.40,39.90" splits into "116.40" and "39.90" and becomes
                        // LatLng(39.90, 116.40); a value with no comma gives one part and is
                        // skipped.
                        if (gps.length >= 2) {
                            try {
                                LatLng loc = new LatLng(Double.parseDouble(gps[1]),
                                        Double.parseDouble(gps[0]));
                                BaseApplication.getInstance().setHomeLocation(loc);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Sent only after the user config and home location are updated, so a receiver
                    // reacting to 101 already sees the new values.
                    sendData(101, "");
                } else {
                    sendError(102, AppHelper.getErrorMessage(error));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return error;
    }
}
