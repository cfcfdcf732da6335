/*
 * Queries the server for the state of one trade by its trade number and returns the result to the
 * listener as a Bundle. parseTradeState reads "error". For 0, it copies "tradeState" and
 * "available_time" from the "data" object into a Bundle sent with code 101. Other codes send 102
 * with a mapped message, and network failures send 102 with the connection-failed message.
 */
package com.tallanex.mobile.api.trade;

import android.os.Bundle;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.api.BaseRequest;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.util.AppHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询支付情况
 */

public class TradeStateApi   extends BaseRequest {

    public void  queryTradeState(String tradeNo){
        RequestParams params = new RequestParams();
        addUid(params);
        addToken(params);
        params.put("tradeNo", tradeNo);
        // Sent on the shared async client: the screen calls this from the UI thread.
        client.post(ApiUrls.QUERY_TRADE_STATE,params,new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                int ret = parseTradeState(response);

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
     * Returns -1 when the response is null or "error" is unreadable. It also returns 0 without
     * sending anything when "data" is missing or not an object, because getJSONObject throws.
     */
    public int   parseTradeState(JSONObject response){
        int error = -1;
        if(response != null){
            try {
                error = response.getInt("error");
                if(error == 0){
                    JSONObject dataObj = response.getJSONObject("data");

                    Bundle bundle = new Bundle();
                    // optString with a null fallback leaves a missing key as null in the Bundle.
                    // For example, data {"tradeState":"PAID"} gives tradeState "PAID" and
                    // available_time null.
                    bundle.putString("tradeState", dataObj == null ? null : dataObj.optString("tradeState", null));
                    bundle.putString("available_time",dataObj == null ? null : dataObj.optString("available_time",null));
                    sendBundle(101, bundle);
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
