/*
 * Fetches the blacklist from the server and turns it into a list of ContactChildModel objects.
 * fetchBlacklist posts the values from addToken and addUid to ApiUrls.BLACKLIST. A JSON success
 * reply goes to handleBlacklistResponse, which checks the error field, has parseContacts build the
 * list from data.blacklist, and passes it on through sendBundle with code 101. Transport failures
 * and non-zero error codes are reported as code 102 through sendError.
 */
package com.tallanex.mobile.api;

import android.os.Bundle;
import android.os.Parcelable;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.model.ContactChildModel;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlacklistApi extends BaseRequest {

    public void fetchBlacklist() {
        RequestParams rp = new RequestParams();
        addToken(rp);
        addUid(rp);

        // Both onFailure overloads send the same connection-failed message, so a failure with a
        // plain-text body looks the same to listeners as one with a JSON body.
        HttpUtil.post(ApiUrls.BLACKLIST, rp, new JsonHttpResponseHandler() {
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
                handleBlacklistResponse(response);
            }
        });
    }

    /**
     * Builds one model per array entry, and a key missing from an entry leaves that field at its
     * default. A JSONException stops the loop but keeps the entries already read, so a bad third
     * entry yields a two-item list rather than an empty one.
     */
    private List<ContactChildModel> parseContacts(JSONArray array) {
        List<ContactChildModel> contacts = new ArrayList<>();
        try {
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject object = array.getJSONObject(i);
                ContactChildModel contactChildModel = new ContactChildModel();
                if (object.has("uid"))
                    contactChildModel.uid = object.getString("uid");
                if (object.has("photo"))
                    contactChildModel.photo = object.getString("photo");
                if (object.has("serch_key"))
                    contactChildModel.serch_key = object.getString("serch_key");
                if (object.has("nickname"))
                    contactChildModel.nickname = object.getString("nickname");
                contacts.add(contactChildModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return contacts;
    }

    /**
     * Returns the server's error code, or -1 for a null response. It can also be called directly
     * with a JSONObject.
     */
    public int handleBlacklistResponse(JSONObject response) {
        int errorCode = -1;
        if (response != null) {
            // A JSONException sends nothing. If data or data.blacklist is missing, errorCode has
            // already been set to 0, so the method returns 0 without any 101 or 102 message.
            try {
                errorCode = response.getInt("error");
                if (errorCode == 0) {
                    JSONObject jsonObjectData = response.getJSONObject("data");
                    JSONArray blacklistArray = jsonObjectData.getJSONArray("blacklist");
                    List<ContactChildModel> contacts = parseContacts(blacklistArray);
                    Bundle b = new Bundle();
                    // parseContacts returns an ArrayList, so the ArrayList cast succeeds; the list
                    // is stored under the key data.
                    b.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) contacts);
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
