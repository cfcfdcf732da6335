/*
 * Checks the my-routes list in three states. With no line it shows an empty text, and the
 * find-line path leads to creating one, with the school address prefixed by its city. With a
 * created, unpaid line it shows one row awaiting payment, and its button opens route-pay with the
 * school, a non-zero amount and a month period. With a paid line that has a driver it shows one
 * running row, and its button opens the line detail.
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyRouteActivityTest {

    @Test
    public void withoutALineFindLineLeadsToCreatingOneAtTheSchool() throws Exception {
        MyRouteActivity routes = RouteSteps.myRoutes("13900090001");
        // The empty text shows once the list has come back with no orders.
        AppDriver.waitFor(() -> routes.emptyTv.getVisibility() == View.VISIBLE);
        AppDriver.tap(RouteSteps.schoolLines(routes, "明湖小学"), R.id.create_new_line_tv);
        CreateRouteActivity create = AppDriver.nextScreen(CreateRouteActivity.class);
        assertEquals("云澜市明湖小学", create.schoolAddTv.getText().toString());
    }

    @Test
    public void currentOrderComesFirstAndOpensItsPayment() throws Exception {
        RouteSteps.createLine("13900090002", "明湖幼儿园", "明湖广场");
        // createLine already opened a list before the line existed, so a new screen is built here
        // to load the list with the line in it.
        MyRouteActivity routes = Robolectric.buildActivity(MyRouteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyRouteActivity.class)).setup().get();
        ListView list = routes.findViewById(R.id.route_listview);
        AppDriver.waitFor(() -> list.getAdapter().getCount() > 0);
        AppDriver.idle(2000); // the finished orders come 1.5 s later: none, the open order is not among them
        // Exactly one row: the open order is not listed twice.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, routes.emptyTv.getVisibility());
        // getView with a null convertView builds a new row from the adapter, apart from the rows
        // the list itself holds.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("待支付行程", ((TextView) row.findViewById(R.id.my_order_status_tv)).getText().toString());
        row.findViewById(R.id.my_order_iv).performClick();
        RoutePayActivity pay = AppDriver.nextScreen(RoutePayActivity.class);
        AppDriver.waitFor(() -> pay.order != null);
        assertEquals("明湖幼儿园", ((TextView) pay.findViewById(R.id.route_pay_school_tv)).getText().toString());
        // The pattern needs a digit from 1 to 9, so an amount such as 0.00 fails it.
        assertTrue(((TextView) pay.findViewById(R.id.route_pay_amount_tv)).getText().toString().matches(".*[1-9].*"));
        String period = ((TextView) pay.findViewById(R.id.route_pay_period_tv)).getText().toString();
        // The period starts on the first of a month and is written as two year-month-day dates
        // joined by " - ".
        assertTrue(period, period.matches("\\d{4}-\\d\\d-01 - \\d{4}-\\d\\d-\\d\\d"));
    }

    @Test
    public void paidOrderShowsItsRouteAndOpensItsDetail() throws Exception {
        MyRouteDetailActivity created = RouteSteps.createLine("13900090003", "明湖幼儿园", "明湖广场");
        // The driver is assigned before payment, as in the pay tests, so the paid order can run.
        AppDriver.server().lines.assignDriver(created.line.lineId, "Wang", "13800000003", "A12303");
        PayInfoRequest payInfo = new PayInfoRequest();
        // This creates the payment record that the next line completes, looked up by the order's
        // userId.
        AppDriver.reply(payInfo, () -> payInfo.requestPayInfo(created.line.currMonthOrder.orderId, 2, "", 0));
        AppDriver.server().pay.completePayment(AppDriver.server().pay.lastPayId(created.line.currMonthOrder.userId), true);
        MyRouteActivity routes = Robolectric.buildActivity(MyRouteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyRouteActivity.class)).setup().get();
        ListView list = routes.findViewById(R.id.route_listview);
        // Exactly one row, the running order.
        AppDriver.waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("运行中的行程", ((TextView) row.findViewById(R.id.my_order_status_tv)).getText().toString());
        assertEquals("明湖广场", ((TextView) row.findViewById(R.id.my_route_address_tv)).getText().toString());
        assertEquals("明湖幼儿园", ((TextView) row.findViewById(R.id.my_route_school_tv)).getText().toString());
        // The date starts on the first of a month and is followed by "--".
        assertTrue(((TextView) row.findViewById(R.id.my_route_date_tv)).getText().toString().matches("\\d{4}-\\d\\d-01--.*"));
        row.findViewById(R.id.my_order_iv).performClick();
        MyRouteDetailActivity detail = AppDriver.nextScreen(MyRouteDetailActivity.class);
        AppDriver.waitFor(() -> detail.line != null);
        assertEquals("明湖广场", detail.homeAddTv.getText().toString());
    }
}
