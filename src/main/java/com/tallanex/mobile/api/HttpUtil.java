// Missing in the first commit: the static loopj wrapper that api/ and request/ call, over the application's shared client.
package com.tallanex.mobile.api;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.tallanex.mobile.BaseApplication;

public class HttpUtil {

    public static void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        BaseApplication.getInstance().getHttpClient().post(url, params, handler);
    }

    public static void setTimeout(int timeout) {
        // Changes the shared client, so the timeout, in milliseconds, applies to every later
        // request through it.
        BaseApplication.getInstance().getHttpClient().setTimeout(timeout);
    }
}
