// Stand-in for the Alipay payment SDK (billing, not available here): every payment answers unpaid ("6001", user cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * pay() always answers resultStatus 6001 (not paid). The ONLY way to get any other answer is a
 * test's own call to setNextResultForTest(status), which changes the next pay() answer only; the
 * app never calls it. The answer has the SDK's shape: "resultStatus={..};memo={..};result={..}".
 */
public class PayTask {

    private static final String UNPAID_STATUS = "6001";
    private static String nextStatusForTest;
    private static String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /**
     * Returns at once; the Alipay SDK's pay blocks until its payment screen closes.
     */
    public String pay(String orderInfo, boolean showPayLoading) {
        String status;
        synchronized (PayTask.class) {
            lastOrderInfo = orderInfo;
            status = nextStatusForTest != null ? nextStatusForTest : UNPAID_STATUS;
            nextStatusForTest = null;
        }
        String memo = UNPAID_STATUS.equals(status) ? "user cancelled" : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }

    /** Test use only: the next pay() answers with this resultStatus (e.g. "9000"), then back to unpaid. */
    public static synchronized void setNextResultForTest(String resultStatus) {
        nextStatusForTest = resultStatus;
    }

    /** The order string passed to the last pay() call. */
    public static synchronized String getLastOrderInfo() {
        return lastOrderInfo;
    }
}
