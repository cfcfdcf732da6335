/*
 * Requests a list of districts for a given district and level, and delivers them as DistrictsModel
 * objects. fetchDistricts posts district, level and the values from addToken and addUid to
 * ApiUrls.DISTRICT_LIST. handleDistrictResponse checks the error field, lets parseDistricts
 * convert data.districts into an ArrayList, and sends it in a Bundle under data with code 101.
 * Error codes other than 0 and transport failures are sent as code 102.
 */
package com.tallanex.mobile.api;

import android.os.Bundle;
import android.os.Parcelable;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.model.DistrictsModel;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistrictListApi extends BaseRequest {
    public void fetchDistricts(String district, int level) {
        RequestParams rp = new RequestParams();
        rp.put("district", district);
        // level is sent as an int parameter, and district is sent exactly as given, including when
        // it is null or empty.
        rp.put("level", level);

        addToken(rp);
        addUid(rp);

        HttpUtil.post(ApiUrls.DISTRICT_LIST, rp, new JsonHttpResponseHandler() {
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
                handleDistrictResponse(response);
            }
        });
    }

    /**
     * Reads only id and name from each entry, leaving either field at its default when the key is
     * absent. On a JSONException the loop stops and the districts read so far are still returned.
     */
    private List<DistrictsModel> parseDistricts(JSONArray array) {
        List<DistrictsModel> districtsModelList = new ArrayList<>();
        try {
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject object = array.getJSONObject(i);
                DistrictsModel districtsModel = new DistrictsModel();
                if (object.has("id"))
                    districtsModel.id = object.getString("id");
                if (object.has("name"))
                    districtsModel.name = object.getString("name");
                districtsModelList.add(districtsModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return districtsModelList;
    }

    /**
     * Returns the server's error code, or -1 for a null response. A missing data or districts key
     * throws after errorCode is set to 0, so 0 is returned with nothing sent.
     */
    public int handleDistrictResponse(JSONObject response) {
        int errorCode = -1;
        if (response != null) {
            try {
                errorCode = response.getInt("error");
                if (errorCode == 0) {
                    JSONObject jsonObjectData = response.getJSONObject("data");
                    JSONArray districtArray = jsonObjectData.getJSONArray("districts");
                    List<DistrictsModel> districtsModelList = parseDistricts(districtArray);
                    Bundle b = new Bundle();
                    // The ArrayList cast succeeds because parseDistricts always builds an
                    // ArrayList.
                    b.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) districtsModelList);
                    sendBundle(101, b);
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
