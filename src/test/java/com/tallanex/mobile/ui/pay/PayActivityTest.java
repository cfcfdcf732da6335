/*
 * Drives paying for a line order end to end. orderToPay signs a phone in, creates a line through
 * the app's own request and has the server assign a driver, which leaves an unpaid futureOrder.
 * payScreen opens that order's route-pay screen and follows its pay tap into PayActivity. orders
 * re-reads the order list, so a test can see whether the order is still futureOrder or has become
 * runOrder. The tests check that an answer from the Alipay call alone does not finish the screen;
 * the result comes from the server's own payment record, reached either by a pushed pay notice or
 * by leaving the screen. Each test uses its own phone number, so users, pay ids and orders never
 * mix between tests.
 */
package com.tallanex.mobile.ui.pay;

import static com.tallanex.mobile.AppDriver.*;
import static com.tallanex.mobile.StartApp.show;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;
import com.igexin.sdk.PushConsts;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.model.SchoolModel;
import com.tallanex.mobile.model.list.UnOrderModel;
import com.tallanex.mobile.model.route.CreateLineResponse;
import com.tallanex.mobile.request.CreateLineRequest;
import com.tallanex.mobile.request.UnOrderListHandler;
import com.tallanex.mobile.ui.route.RoutePayActivity;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import shuttle.server.Pay;

/** Paying a line order: WeChat (not installed here), Alipay through its stand-in, the server's word on the result. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /** Signs in, creates a line through the app's request, has a driver matched: the order to pay. */
    public static String orderToPay(String phone) throws Exception {
        // Sets the signed-in user, whose id the tests later read from getUserConfig to look up pay
        // ids.
        signIn(phone);
        SchoolModel school = new SchoolModel();
        // The school number is built from the phone, so two callers with different phones never
        // share one.
        school.schoolNum = "S" + phone;
        school.addrX = "121.47";
        school.addrY = "31.23";
        // LatLonPoint takes latitude first, so this home lies close to the school's addrY/addrX
        // pair, where addrX holds the longitude.
        PoiItemV2 home = new PoiItemV2("H" + phone, new LatLonPoint(31.22, 121.46), "Home", "2 Home Rd");
        CreateLineRequest create = new CreateLineRequest();
        // reply runs the call and returns the handler's message. The parsed response sits in its
        // data bundle under "data", and the cast holds only while createLine answers with a
        // Data2Model.
        CreateLineResponse.Data2Model line = (CreateLineResponse.Data2Model) reply(create, () -> create.createLine(home, null, 0, "1",
                "202501", Arrays.asList("07:30"), Arrays.asList("16:30"), school, "1", "")).getData().getSerializable("data");
        // This acts on the server directly rather than through the app, so the order is then read
        // back through the app's own list request.
        server().lines.assignDriver(line.lineId, "Wang", "13800000000", "A12345");
        return orders().data.futureOrder.orderId;
    }

    /** The user's current orders through the app's request: futureOrder to pay, runOrder paid. */
    public static UnOrderModel orders() throws Exception {
        UnOrderListHandler orders = new UnOrderListHandler();
        // The body carries only the handler's own baseParam, the same base fields the app sends
        // with its list request.
        JSONObject body = new JSONObject().put("baseParam", orders.buildBaseParam());
        // getBytes() uses the platform charset, which is enough here because the body built above
        // has no non-ASCII text of its own.
        return (UnOrderModel) reply(orders, () -> orders.post(ApiUrls2.UN_ORDER_LIST,
                new ByteArrayEntity(body.toString().getBytes()))).getData().getSerializable("data");
    }

    /** The pay screen the route-pay screen opens for the order. */
    public static ActivityController<PayActivity> payScreen(String orderId) throws Exception {
        RoutePayActivity route = Robolectric.buildActivity(RoutePayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RoutePayActivity.class).putExtra("orderId", orderId)).setup().get();
        // The pay tap waits until the amount text is non-empty, that is, until the route screen
        // has received its order.
        waitFor(() -> ((TextView) route.findViewById(R.id.route_pay_amount_tv)).length() > 0);
        tap(route, R.id.route_pay_tv);
        // getNextStartedActivity takes the intent the tap queued. PayActivity is built from that
        // same intent, so it gets exactly the extras RoutePayActivity put in.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(PayActivity.class, opened).setup();
    }

    /** The push server delivering a notice (type 4: pay) to the app's receiver. */
    static void pushPayNotice() throws Exception {
        // The content field is itself a JSON string inside notice, and notice is stringified again
        // into data below, so the receiver has to parse three layers.
        JSONObject notice = new JSONObject().put("title", "支付成功").put("content", "{\"content\":\"ok\"}").put("noticeType", 4);
        // The payload is encoded as UTF-8 so the Chinese title reaches the receiver intact.
        byte[] payload = new JSONObject().put("type", 2).put("data", notice.toString()).toString().getBytes("UTF-8");
        // setPackage limits the broadcast to this app. The GET_MSG_DATA action in CMD_ACTION marks
        // the intent as a message carrying a payload rather than some other push command.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tallanex.mobile.action.PUSH")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA).putExtra("payload", payload)
                .putExtra("taskid", "t1").putExtra("messageid", "m1"));
    }

    @Test
    public void alipayAnswersUnpaidSoTheOrderStaysUnpaidAndTheServerFailureIsShown() throws Exception {
        String orderId = orderToPay("13900010001");
        String userId = BaseApplication.getInstance().getUserConfig().getUserId();
        Pay bank = server().pay;
        ActivityController<PayActivity> screen = payScreen(orderId);
        PayActivity pay = screen.get();
        // The screen's text is passed as the failure message, so a wrong amount prints everything
        // the screen showed.
        assertTrue(show(pay), show(pay).contains("实付金额:129.00元"));

        tap(pay, R.id.activity_pay_button);                       // WeChat, the default: not installed here
        idle(500);
        // No payment record exists on the server, so the WeChat attempt never reached it.
        assertNull(server().pay.lastPayId(userId));
        assertEquals(pay.getString(R.string.we_chat_login_not_install), ShadowToast.getTextOfLatestToast());
        assertTrue(pay.payBtn.isEnabled());                       // another way to pay is still open

        tap(pay, R.id.pay_type_alipay);
        idle(100);                                                // the next tap after a frame, as a person would
        tap(pay, R.id.activity_pay_button);
        // The app asked the server for a payment and handed that payment's id to Alipay, which is
        // why the last order info contains it.
        waitFor(() -> PayTask.getLastOrderInfo() != null && PayTask.getLastOrderInfo().contains(String.valueOf(bank.lastPayId(userId))));
        // With no result set for the test, Alipay's answer is treated as unpaid. The button comes
        // back, the screen stays open and the failure toast shows.
        waitFor(() -> pay.payBtn.isEnabled());
        idle(500);
        assertFalse(pay.isFinishing());
        assertEquals(pay.getString(R.string.order_reserve_payment_submit_order_failed), ShadowToast.getTextOfLatestToast());
        // The order is still the unpaid futureOrder.
        assertEquals(orderId, orders().data.futureOrder.orderId);

        server().pay.completePayment(server().pay.lastPayId(userId), false);   // Alipay tells the server: failed
        tap(pay, R.id.title_back_img);
        // The back tap finishes the screen, but the failure toast below appears only once it is
        // destroyed, so the check against the server runs on leaving the screen.
        assertTrue(pay.isFinishing());
        screen.destroy();                                         // as the system does once it has finished
        waitFor(() -> "支付失败，请重新支付".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPaidAnswerWaitsForTheServerWhichConfirmsByPush() throws Exception {
        String orderId = orderToPay("13900010002");
        String userId = BaseApplication.getInstance().getUserConfig().getUserId();
        Pay bank = server().pay;
        PayActivity pay = payScreen(orderId).get();
        tap(pay, R.id.pay_type_alipay);
        idle(100);                                                // the next tap after a frame, as a person would
        // The next Alipay call answers 9000. Even so, the screen must not finish on that answer
        // alone.
        PayTask.setNextResultForTest("9000");
        tap(pay, R.id.activity_pay_button);
        waitFor(() -> PayTask.getLastOrderInfo() != null && PayTask.getLastOrderInfo().contains(String.valueOf(bank.lastPayId(userId))));
        // Leaves time for any delayed result check to run; the server still has no completed
        // payment to report.
        idle(1500);
        assertFalse(pay.isFinishing());                           // the server has not been told yet
        assertEquals(orderId, orders().data.futureOrder.orderId);

        // The payment is completed on the server first and the notice is pushed after it, so the
        // refresh the notice triggers finds the order paid.
        server().pay.completePayment(server().pay.lastPayId(userId), true);
        pushPayNotice();
        waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        NotificationManager shown = (NotificationManager) pay.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("channel_001", shadowOf(shown).getAllNotifications().get(0).getChannelId());   // shown from Android 8 on
        // The paid order has moved from futureOrder to runOrder.
        assertEquals(orderId, orders().data.runOrder.orderId);
    }
}
