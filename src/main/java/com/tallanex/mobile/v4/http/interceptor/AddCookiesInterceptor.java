/*
 * OkHttp interceptor that rebuilds each outgoing request with JSON content headers and the current
 * token and user ID, then passes it down the chain. The token and user ID are read from the
 * application's user config on every call, so later changes apply at once.
 */
package com.tallanex.mobile.v4.http.interceptor;

import android.content.Context;
import com.tallanex.mobile.BaseApplication;
import app.util.AppUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

/**
 * 为请求添加公共请求头。
 */
public class AddCookiesInterceptor implements Interceptor {
    public AddCookiesInterceptor(Context context) {

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request.Builder builder = realChain.request().newBuilder();
        String token = BaseApplication.getInstance().getUserConfig().getToken();
        String userId = BaseApplication.getInstance().getUserConfig().getUserId();

        builder.header("Content-Type","application/json;charset=UTF-8");
        builder.header("Accept","application/json");
        // header() replaces any header of the same name. The token header is set only when
        // AppUtils reports it non-empty, whereas userId is always set.
        if (AppUtils.isNotEmpty(token))
            builder.header("token", token);
        builder.header("userId", userId);
        return realChain.proceed(builder.build());
    }
}
