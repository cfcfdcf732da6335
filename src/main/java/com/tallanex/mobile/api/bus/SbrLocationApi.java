/*
 * Reports a bus station check-in to the server, sending the route id sbrId, the station id sblsId
 * and the station location along with the uid and token. The reply is handled by handleResult:
 * error 0 sends code 101 with empty data, and any other code sends 102 with a mapped message.
 * Connection failures send 102 with the shared message.
 */
package com.tallanex.mobile.api.bus;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.api.BaseRequest;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.util.AppHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班车自动到站打卡
 */

public class SbrLocationApi extends BaseRequest {

    /**
     * All three ids and the location string are sent exactly as given, with no checks for null or
     * empty values.
     */
    public void  reportLocation(String sbrId,String sblsId,String staLocation){
        RequestParams params = new RequestParams();
        params.put("sbrId",sbrId);
        params.put("sblsId",sblsId);
        params.put("staLocation",staLocation);
        addUid(params);
        addToken(params);
        client.post(ApiUrls.REPORT_STATION_LOCATION,params,new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                int ret = handleResult(response);
                if(ret == 0){
                    String message = "onSuccess" + response;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                sendError(102, connectionFailedMessage);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                sendError(102, connectionFailedMessage);
            }
        });
    }

    /**
     * Has package-private access, so only classes in this package can call it. Returns the server
     * error code, or -1 if the response is null or its "error" field can't be read.
     */
    int handleResult(JSONObject response){
        int error = -1;
        if(response != null){
            try {
                error = response.getInt("error");
                if(error == 0){
                    // A check-in success has no data, so an empty string goes out with code 101.
                    sendData(101, "");
                }else {
                    sendError(102,  AppHelper.getErrorMessage(error));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return error;
    };
}
