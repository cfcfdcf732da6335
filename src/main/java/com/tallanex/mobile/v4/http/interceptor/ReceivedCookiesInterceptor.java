/*
 * OkHttp interceptor that forwards the request unchanged and returns the response as received. The
 * Context argument is ignored.
 */
package com.tallanex.mobile.v4.http.interceptor;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public class ReceivedCookiesInterceptor implements Interceptor {
    public ReceivedCookiesInterceptor(Context context) {

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        // Nothing in the response is read or altered before it is returned.
        Response originalResponse = realChain.proceed(realChain.request());
        return originalResponse;
    }
}
