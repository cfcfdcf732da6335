/*
 * Base for the JSON request tasks: a subclass wraps buildBaseParam in a body, sends it with post,
 * and implements parseResponse, which post's success callback calls with the decoded reply.
 * Results reach the caller only through the Handler set by setHandler, as a Message whose what is
 * 101 on success or 102 on failure, with a payload under "data" or error text under "ERRORMSG".
 * Transport failures skip parseResponse and are sent straight as 102 with connectionFailedMessage.
 */
package com.tallanex.mobile.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;

import java.io.Serializable;

import app.util.AppUtils;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseTask {
    protected AsyncHttpClient client;
    protected BaseApplication app;
    protected Handler handler;
    public static final String connectionFailedMessage = BaseApplication
            .getInstance().getString(R.string.connection_failed);

    /**
     * Each task construction runs the application's init and initServices again before any request
     * is built.
     */
    public BaseTask() {
        this.app = BaseApplication.getInstance();
        this.client = this.app.getHttpClient();
        this.app.init();
        this.app.initServices();
    }

    /**
     * Builds the identity block that tasks nest under "baseParam", from whatever a login task last
     * stored in the user config; org.json leaves out any key whose value is null. A JSONException
     * is printed and the partly filled object is returned.
     */
    public JSONObject buildBaseParam() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", this.app.getUserConfig().getUserId());
            obj.put("token", this.app.getUserConfig().getToken());
            obj.put("phoneNum", this.app.getUserConfig().getPhoneNum());
            obj.put("appopType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public void post(String url, ByteArrayEntity entity) {
        AppUtils.currentDateTime();
        // These headers go on the client object, not only on this request, with the same values as
        // buildBaseParam.
        this.client.addHeader("userId", this.app.getUserConfig().getUserId());
        this.client.addHeader("token", this.app.getUserConfig().getToken());
        this.client.post(BaseApplication.getInstance(), url, entity,
                "application/json", new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        // parseResponse already sends the 101 or 102 message, so nothing further
                        // is sent here for either code.
                        int code = BaseTask.this.parseResponse(response);
                        if (code == 0) {
                            AppUtils.currentDateTime();
                            response.toString();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable error, JSONObject response) {
                        AppUtils.currentDateTime();
                        BaseTask.this.sendError(102, connectionFailedMessage);
                    }

                    // Covers a failure whose body was not JSON; both failure kinds send the same
                    // 102 text, so receivers cannot tell them apart.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseStr, Throwable throwable) {
                        AppUtils.currentDateTime();
                        BaseTask.this.sendError(102, connectionFailedMessage);
                    }
                });
    }

    /**
     * 发送结果消息到handler
     *
     * @param what      消息类型
     * @param object    model
     */
    protected void sendResult(int what, Serializable object) {
        // With no handler the result is dropped, so setHandler must be called before the response
        // arrives.
        if (this.handler != null) {
            Message msg = new Message();
            msg.what = what;
            if (object != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", object);
                msg.setData(bundle);
            }
            this.handler.sendMessage(msg);
        }
    }

    protected void sendStringResult(int what, String text) {
        if (this.handler != null) {
            Message msg = new Message();
            msg.what = what;
            // An empty string still gets a bundle, so success-only tasks deliver "data" as "".
            if (text != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", text);
                msg.setData(bundle);
            }
            this.handler.sendMessage(msg);
        }
    }

    protected void sendError(int what, String error) {
        if (this.handler != null) {
            Message msg = new Message();
            msg.what = what;
            // Null or empty text sends a 102 without a bundle, so "ERRORMSG" may be absent.
            if (error != null && !error.isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putString("ERRORMSG", error);
                msg.setData(bundle);
            }
            this.handler.sendMessage(msg);
        }
    }

    /**
     * 解析响应消息
     *
     * @param response
     * @return 返回0表示业务操作执行成功，非0表示执行失败。
     */
    public abstract int parseResponse(JSONObject response);

    /**
     * 设置从handler,用来发送数据
     *
     * @param handler
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
