/*
 * Runs the Alipay payment for the given order string and passes the SDK's result to the activity's
 * handler as a Message with what 10.
 */
package com.tallanex.mobile.v4.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {
    final ActivityFlutter flutter;
    final String payInfo;
    PayRunnable(ActivityFlutter flutter, String payInfo) {
        this.flutter = flutter;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(flutter);
        // PayTask.pay blocks until the payment flow ends, and true asks the SDK to show its
        // loading indicator. For that reason the result is sent back as a Message rather than
        // handled here.
        String result = alipay.pay(payInfo, true);
        Message msg = new Message();
        msg.what = 10;
        msg.obj = result;
        flutter.handler.sendMessage(msg);
    }
}
