/*
 * Loads two identity lists, "send_types" and "identities", and passes them on together in one
 * Bundle. loadIdentities posts the token and uid, and its success callback calls
 * handleIdentitiesResponse. That method parses each list present through parseIdentities and sends
 * both under "sendtypes" and "identities" with 101. Server error codes, parse failures and
 * transport failures send 102.
 */
package com.tallanex.mobile.api;

import android.os.Bundle;
import android.os.Parcelable;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.model.IdentitiesModel;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取所有身份列表
 */
public class IdentitiesTask extends BaseRequest {

    /**
     * Send "get identities" request to server
     */
    public void loadIdentities() {

        RequestParams params = new RequestParams();
        addToken(params);
        addUid(params);
        client.post(ApiUrls.IDENTITIES, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                handleIdentitiesResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                sendError(102, connectionFailedMessage);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                sendError(102, connectionFailedMessage);
            }
        });
    }

    /**
     * Keeps only entries that have an "id"; an entry such as {"name":"x"} is skipped entirely.
     * "identity" is read after "name" and overwrites it, so {"id":2,"name":"a","identity":"b"}
     * yields name "b". A JSONException returns the models kept so far.
     */
    private List<IdentitiesModel> parseIdentities(JSONArray json) {

        List<IdentitiesModel> models = new ArrayList<IdentitiesModel>();
        try {

            int count = json.length();
            for (int i = 0; i < count; i++) {
                JSONObject objFriend = json.getJSONObject(i);

                IdentitiesModel companyModel = new IdentitiesModel();
                if (objFriend.has("id")) {
                    companyModel.id = objFriend.getInt("id");

                    if (objFriend.has("name")) {
                        companyModel.name = objFriend.getString("name");
                    }

                    if (objFriend.has("identity")) {
                        companyModel.name = objFriend.getString("identity");
                    }

                    models.add(companyModel);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return models;
    }

    /**
     * 处理身份列表的结果
     */
    public int handleIdentitiesResponse(JSONObject response) {
        // -1 marks a null response or a missing "error"; a null response sends nothing.
        int errorCode = -1;
        if (response != null) {
            try {
                errorCode = response.getInt("error");
                if (errorCode == 0) { // Can get identities
                    JSONObject data = response.getJSONObject("data");
                    // Both lists start empty, so a missing key still gives an empty list in the
                    // bundle, and receivers always find both keys.
                    List<IdentitiesModel> sendtypes = new ArrayList<IdentitiesModel>();
                    List<IdentitiesModel> identities = new ArrayList<IdentitiesModel>();

                    if (data.has("send_types")) {
                        JSONArray jArrSendtypes = data.getJSONArray("send_types");
                        sendtypes.clear();
                        List<IdentitiesModel> temp = parseIdentities(jArrSendtypes);
                        sendtypes.addAll(temp);
                    }
                    if (data.has("identities")) {
                        JSONArray jArridentities = data.getJSONArray("identities");
                        identities.clear();
                        List<IdentitiesModel> temp = parseIdentities(jArridentities);
                        identities.addAll(temp);
                    }

                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("sendtypes", (ArrayList<? extends Parcelable>) sendtypes);
                    bundle.putParcelableArrayList("identities", (ArrayList<? extends Parcelable>) identities);
                    sendBundle(101, bundle);
                } else {
                    sendError(102, AppHelper.getErrorMessage(errorCode));
                }
            } catch (JSONException e) {
                // Any parse failure, including a missing "data", sends 102 with a null message
                // rather than text from AppHelper.
                sendError(102, null);
                e.printStackTrace();
            }
        }
        return errorCode;
    }
}
