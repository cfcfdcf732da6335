/*
 * Checks that the pay-result screen reports what the server records for a trade number. A payment
 * record is made for a fresh order, then the screen is read before and after the server completes
 * that payment: first a failure, then a valid-until time and the monthly purchase.
 */
package com.tallanex.mobile.ui.pay;

import static com.tallanex.mobile.AppDriver.*;
import static com.tallanex.mobile.StartApp.show;
import static org.junit.Assert.*;

import android.content.Intent;

import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.request.PayInfoRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayResultActivityTest {

    /**
     * Builds a new screen on each call with buyType 1 and waits for either outcome's text, then
     * returns all the text it shows.
     */
    static String resultOf(String tradeNo) throws Exception {
        PayResultActivity screen = Robolectric.buildActivity(PayResultActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PayResultActivity.class).putExtra("tradeNo", tradeNo).putExtra("buyType", 1)).setup().get();
        waitFor(() -> show(screen).contains("支付失败") || show(screen).contains("服务可用至"));
        return show(screen);
    }

    @Test
    public void showsWhatTheServerSaysOfTheTrade() throws Exception {
        String orderId = PayActivityTest.orderToPay("13900010011");
        PayInfoRequest payInfo = new PayInfoRequest();
        // This creates the server's payment record for the order, and its id then serves as the
        // trade number.
        reply(payInfo, () -> payInfo.requestPayInfo(orderId, 2, "", 0));
        String payId = server().pay.lastPayId(BaseApplication.getInstance().getUserConfig().getUserId());

        assertTrue(resultOf(payId).contains("支付失败"));     // not paid yet
        server().pay.completePayment(payId, true);
        String paid = resultOf(payId);
        assertTrue(paid, paid.matches("(?s).*服务可用至：\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d.*"));
        assertTrue(paid, paid.contains("已购买：包月服务"));
        // A full second makes the seconds field of any time computed at query time change, so the
        // texts below can match only if the time is fixed on the server when the payment is made.
        Thread.sleep(1000);
        assertEquals(paid, resultOf(payId));                         // valid from the payment, not from the query
    }
}
