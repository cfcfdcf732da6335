/*
 * RongIM connection callback for the login screen. On success it hides the loading indicator and
 * continues through goNextPage. On an error or an incorrect token it only hides the indicator.
 */
package com.tallanex.mobile.ui;

import io.rong.imlib.RongIMClient;

class LoginConnectCallback extends RongIMClient.ConnectCallback {
    final LoginActivity activity;

    @Override
    public void onSuccess(String userId) {
        activity.hideLoading();
        activity.goNextPage();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        activity.hideLoading();
    }

    LoginConnectCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTokenIncorrect() {
        activity.hideLoading();
    }
}
