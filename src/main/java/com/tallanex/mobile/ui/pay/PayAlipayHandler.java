/*
 * Turns the result string from AlipayTaskRunnable (message 10) into user feedback on the main
 * thread. It first asks the server for the payment's status, then reads resultStatus through
 * AlipayResultParser. 9000 gives a success toast, 8000 the paying message, and any other status
 * gives the failed message and re-enables the pay button.
 */
package com.tallanex.mobile.ui.pay;

import com.tallanex.mobile.util.pay.AlipayResultParser;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.util.AppUtils;

import com.tallanex.mobile.R;

class PayAlipayHandler extends Handler {

    final PayActivity payActivity;

    PayAlipayHandler(PayActivity activity) {
        super();
        payActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String resultInfo = (String) msg.obj;
        if (msg.what == 10) {
            // The status query is skipped while payInfo is still null.
            if (payActivity.payInfo != null) {
                payActivity.payCancelPresenter.requestPayDetail(payActivity.payInfo.payId);
            }
            AlipayResultParser parser = new AlipayResultParser((String) msg.obj);
            String resultStatus = parser.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                AppUtils.showShortToast(payActivity, "支付成功");
            } else if (TextUtils.equals(resultStatus, "8000")) {
                AppUtils.showToastById(payActivity, R.string.order_reserve_payment_submit_order_paying);
            } else {
                AppUtils.showToastById(payActivity, R.string.order_reserve_payment_submit_order_failed);
                payActivity.payBtn.setEnabled(true);
            }
        }
        super.handleMessage(msg);
    }
}
