/*
 * Sends a bus route correction report to the server and passes the outcome on through the
 * BaseRequest send methods. The report holds the corrected and current location, the route id,
 * extra info, speed, correction distance and next route point order. The response handler gives
 * the JSON to parseCorrectionResult, which sends an UpdLoModel with code 101 on success or an
 * error message with code 102. Both transport failure callbacks send code 102 with the shared
 * connection-failed message.
 */
package com.tallanex.mobile.api.bus;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.api.BaseRequest;
import com.tallanex.mobile.model.bus.UpdLoModel;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.util.AppHelper;

import app.util.AppUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路线修正
 */

public class RouteCorrectionApi  extends BaseRequest {

    public void  reportCorrection(String corrLocation,String location,String sbrId,String extraInfo,int nextRoutePointOrder,float speed,float corrDistance){
        RequestParams params = new RequestParams();
        params.put("corrLocation",corrLocation);
        params.put("location",location);
        params.put("sbrId",sbrId);
        params.put("extraInfo",extraInfo);
        params.put("nextRoutePointOrder",nextRoutePointOrder);
        params.put("speed",speed);
        params.put("corrDistance",corrDistance);
        // The user id and token are added to the same params object as the report fields, so they
        // travel in the same POST body.
        addUid(params);
        addToken(params);
        client.post(ApiUrls.CORRECT_ROUTE,params,new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The return value here is the server's error code, or -1 when the reply could not
                // be read.
                int ret = parseCorrectionResult(response);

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
     * Returns -1 when the response is null or has no integer "error" field, and nothing is sent to
     * the listener in that case. If "error" is 0 but "data" is missing, the JSONException is
     * caught after error has been set, so 0 is returned yet no 101 result is sent.
     */
    public int parseCorrectionResult(JSONObject response) {
        int error = -1;
        if(response != null){
            try {
                error = response.getInt("error");
                if(error == 0){
                    String dataString = response.getString("data");

                    // The data field is read as a string and converted into an UpdLoModel, so the
                    // server must return it as JSON text.
                    UpdLoModel updLoModel = AppUtils.fromJsonClass(dataString,UpdLoModel.class);
                    sendSerializable(101, updLoModel);
                }else {
                    sendError(102,  AppHelper.getErrorMessage(error));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return error;
    }
}
