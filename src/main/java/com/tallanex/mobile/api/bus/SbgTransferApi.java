/*
 * Asks the server to transfer a shuttle group to another user, identified by sbgId and
 * targetUserId, together with the caller's uid and token. A server reply goes to handleResult,
 * which sends code 101 with empty data when "error" is 0 and code 102 with a mapped message
 * otherwise. Both HTTP failure callbacks send code 102 with the connection-failed message.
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
 * 班车转让
 */

public class SbgTransferApi extends BaseRequest {

    /**
     * 请求班车转让
     */
    public void  transferSbg(String sbgId,String targetUserId){
        RequestParams params = new RequestParams();
        params.put("sbgId",sbgId);
        params.put("targetUserId",targetUserId);
        addUid(params);
        addToken(params);
        client.post(ApiUrls.TRANSFER_SBG,params,new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                handleResult(response);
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
     * 请求班车转让后的回调
     */
    public int   handleResult(JSONObject response){
        // -1 is returned when there is no response or no readable "error" field; in that case no
        // callback is sent at all.
        int error = -1;
        if(response != null){
            try {
                error = response.getInt("error");
                if(error == 0){
                    // Success carries no payload, so listeners only see code 101 with an empty
                    // string.
                    sendData(101, "");
                }else {
                    // The message for the listener comes from AppHelper, looked up by the server's
                    // error code, e.g. error 3 maps to whatever text AppHelper holds for 3.
                    sendError(102,  AppHelper.getErrorMessage(error));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return error;
    };
}
