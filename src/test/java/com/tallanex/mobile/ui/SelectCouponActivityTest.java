/*
 * Drives coupon picking and payment end to end against the test server. The test gives the
 * signed-in user one coupon and a wallet balance, then picks that coupon on SelectCouponActivity
 * and reads the CouponModel it returns. It adds that coupon to the pay screen's intent and pays.
 * Last, it reopens the coupon list to read the coupon's state after payment. The server holds the
 * state the steps share, so seeding the coupon and balance has to come before sign-in and the
 * screens.
 */
package com.tallanex.mobile.ui;

import static com.tallanex.mobile.AppDriver.*;
import static com.tallanex.mobile.StartApp.show;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.model.pay.CouponModel;
import com.tallanex.mobile.ui.pay.PayActivity;
import com.tallanex.mobile.ui.pay.PayActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Picking a coupon for the order, then paying the rest from the wallet balance. */
@RunWith(RobolectricTestRunner.class)
public class SelectCouponActivityTest {

    @Test
    public void thePickedCouponAndTheBalancePayTheOrder() throws Exception {
        String phone = "13900010021";
        // The user id is read from the app's user config right after orderToPay, so the coupon and
        // balance go to whichever user that call leaves in the config.
        String orderId = PayActivityTest.orderToPay(phone);
        String userId = BaseApplication.getInstance().getUserConfig().getUserId();
        server().pay.issueCoupon(userId, "New rider", 20);
        server().pay.setBalance(userId, 200);
        signIn(phone);                                            // the app reads the balance at sign-in

        SelectCouponActivity select = Robolectric.buildActivity(SelectCouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectCouponActivity.class)).setup().get();
        ListView list = select.findViewById(R.id.coupon_listview);
        // The list fills from the server after setup, so the test polls until the single issued
        // coupon has arrived.
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Robolectric does not lay out list rows by itself; populateItems creates the child views
        // so getChildAt(0) returns a row.
        shadowOf(list).populateItems();
        // The row's select icon is clicked rather than the row itself, and submit then returns
        // that coupon.
        list.getChildAt(0).findViewById(R.id.coupon_select_iv).performClick();
        tap(select, R.id.submit_btn);
        // The chosen coupon comes back as a Serializable extra named "result" on the result
        // intent.
        CouponModel coupon = (CouponModel) shadowOf(select).getResultIntent().getSerializableExtra("result");
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("New rider", coupon.couponDesc);

        // The route screen's intent is copied before the coupon is added, so the intent
        // PayActivityTest built stays unchanged.
        Intent fromRoute = PayActivityTest.payScreen(orderId).get().getIntent();   // as the route screen sends it, plus the coupon
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent(fromRoute).putExtra("curCoupon", coupon)).setup().get();
        // Passing show(pay) as the message prints the whole screen text if the total does not
        // match.
        assertTrue(show(pay), show(pay).contains("共计：109.00元"));
        tap(pay, R.id.pay_type_alipay);
        idle(100);                                                // the next tap after a frame, as a person would
        tap(pay, R.id.activity_pay_button);
        // Payment finishes asynchronously, and the pay screen closing is the signal that it went
        // through.
        waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(orderId, PayActivityTest.orders().data.runOrder.orderId);
        // A fresh activity reloads the coupons from the server, so the list shows the coupon as
        // stored after payment, not the earlier screen's copy.
        SelectCouponActivity again = Robolectric.buildActivity(SelectCouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectCouponActivity.class)).setup().get();
        ListView used = again.findViewById(R.id.coupon_listview);
        waitFor(() -> used.getAdapter().getCount() == 1);
        assertEquals(2, ((CouponModel) used.getAdapter().getItem(0)).useFlag);
    }
}
