/*
 * Runs the Alipay SDK payment for a signed order string off the main thread and posts the SDK's
 * result string back to the activity's handler as message 10.
 */
package com.tallanex.mobile.ui.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayTaskRunnable implements Runnable {
    final PayActivity activity;
    final String orderStr;

    AlipayTaskRunnable(PayActivity activity, String orderStr) {
        this.activity = activity;
        this.orderStr = orderStr;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        String result = alipay.pay(orderStr, true);
        Message msg = new Message();
        msg.what = 10;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
