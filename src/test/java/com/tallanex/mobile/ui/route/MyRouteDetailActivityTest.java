/*
 * Works the line-detail screen for a parent's own line. Chartering after confirming a dialog hides
 * the charter button and shows the matching status, and invite opens the invite screen. Ending an
 * unpaid order closes the screen and leaves my-routes empty, with one finished order. On a paid
 * order the same end button leads to feedback instead, and the first reason picked there is what
 * the server records as the end reason.
 */
package com.tallanex.mobile.ui.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.R;
import com.tallanex.mobile.request.PayInfoRequest;
import com.tallanex.mobile.ui.FeedBackActivity;
import com.tallanex.mobile.ui.InvitateFriendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyRouteDetailActivityTest {

    @Test
    public void charteringTheLineAsksForADriverAndInviteOpens() throws Exception {
        MyRouteDetailActivity detail = RouteSteps.createLine("13900090031", "第一中学", "学府雅苑");
        // The three-or-more price text shows the line's data has loaded before the charter tap.
        AppDriver.waitFor(() -> detail.routeCarpoolTv.getText().toString().contains("三人及以上"));
        AppDriver.tap(detail, R.id.route_chart_car_iv);
        // The dialog field is read only after the tap, and the wait lasts until it is both set and
        // showing.
        AppDriver.waitFor(() -> detail.dialog != null && detail.dialog.isShowing());
        AppDriver.tapInDialog(R.id.sure_tv);
        // The charter button hides once the server has accepted the charter.
        AppDriver.waitFor(() -> detail.chartCarIv.getVisibility() == View.GONE);
        assertEquals("小伴正在努力匹配接送员...", detail.routeStatusTv.getText().toString());
        AppDriver.tap(detail, R.id.my_route_invitate_iv);
        AppDriver.nextScreen(InvitateFriendActivity.class);
    }

    @Test
    public void endingTheOrderLeavesNoRoute() throws Exception {
        MyRouteDetailActivity detail = RouteSteps.createLine("13900090032", "外国语", "青石家园");
        // On this unpaid order the button ends the order after the dialog is confirmed. On a paid
        // order, as in the last test, it opens feedback instead.
        AppDriver.tap(detail, R.id.activity_detail_route_iv);
        AppDriver.tapInDialog(R.id.dialog_ok);
        AppDriver.waitFor(detail::isFinishing);
        // Signs the same phone in again and opens a new list, which now has no current line.
        MyRouteActivity routes = RouteSteps.myRoutes("13900090032");
        AppDriver.waitFor(() -> routes.emptyTv.getVisibility() == View.VISIBLE);
        assertTrue(routes.samSchLineBt.isShown());
        // the ended order, once, among the finished ones, with its stop
        AppDriver.waitFor(() -> routes.routeLv.getAdapter().getCount() > 0);
        // Extra time lets later rows of finished orders arrive, so the count of one shows the
        // ended order is listed only once.
        AppDriver.idle(500);
        assertEquals(1, routes.routeLv.getAdapter().getCount());
        View row = routes.routeLv.getAdapter().getView(0, null, routes.routeLv);
        assertEquals("已完成的订单", ((TextView) row.findViewById(R.id.my_order_status_tv)).getText().toString());
        assertEquals("青石家园", ((TextView) row.findViewById(R.id.my_route_address_tv)).getText().toString());
    }

    @Test
    public void aPaidOrderOpensFeedbackWhichEndsItWithTheReason() throws Exception {
        MyRouteDetailActivity created = RouteSteps.createLine("13966000101", "第一中学", "学府雅苑");
        String orderId = created.line.currMonthOrder.orderId;
        // The driver is assigned and then the payment completed, which turns the line's current
        // order into a paid one before the detail opens.
        AppDriver.server().lines.assignDriver(created.line.lineId, "Wang", "13800000000", "A12345");
        PayInfoRequest payInfo = new PayInfoRequest();
        AppDriver.reply(payInfo, () -> payInfo.requestPayInfo(orderId, 2, "", 0));
        AppDriver.server().pay.completePayment(AppDriver.server().pay.lastPayId(created.line.currMonthOrder.userId), true);
        // A new detail screen, not the one createLine returned, so it loads the order in its paid
        // state.
        MyRouteDetailActivity detail = AppDriver.open(MyRouteDetailActivity.class, new Intent().putExtra("shareType", 0));
        AppDriver.waitFor(() -> detail.line != null);
        AppDriver.tap(detail, R.id.activity_detail_route_iv);
        FeedBackActivity feedback = AppDriver.nextScreen(FeedBackActivity.class);
        AppDriver.tap(feedback, R.id.feed_back_reason_tv);
        ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.riding_num);
        // Picks row 0 of the reasons dialog's list.
        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        AppDriver.tap(feedback, R.id.feed_back_submit_tv);
        AppDriver.waitFor(() -> AppDriver.dialogText().contains(feedback.getString(R.string.feed_back_done)));
        // Row 0 is matched against entry 0 of the reasons array, so this relies on the list
        // showing that array in order.
        assertEquals(feedback.getResources().getStringArray(R.array.feed_back_reasons)[0], AppDriver.server().lines.endReason(orderId));
    }
}
