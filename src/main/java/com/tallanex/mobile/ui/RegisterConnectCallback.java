/*
 * RongIM connection callback for registration. On success it hides loading, logs the user id,
 * opens UserInfoInitActivity and finishes the register screen. On an error or an incorrect token
 * it only hides loading, and it also logs the code in the error case.
 */
package com.tallanex.mobile.ui;

import android.content.Intent;
import android.util.Log;

import io.rong.imlib.RongIMClient;

class RegisterConnectCallback extends RongIMClient.ConnectCallback {
    final RegisterActivity activity;

    RegisterConnectCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String userId) {
        activity.hideLoading();
        Log.d("LoginActivity", "--onSuccess" + userId);
        Intent intent1 = new Intent(activity, UserInfoInitActivity.class);
        activity.startActivity(intent1);
        activity.finish();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        activity.hideLoading();
        Log.d("LoginActivity", "--onError" + errorCode);
    }

    @Override
    public void onTokenIncorrect() {
        activity.hideLoading();
    }
}
