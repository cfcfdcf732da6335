package com.tallanex.mobile.ui.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.R;
import com.tallanex.mobile.ui.InvitateFriendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyRouteDetailActivityTest {

    @Test
    public void charteringTheLineAsksForADriverAndInviteOpens() throws Exception {
        MyRouteDetailActivity detail = RouteSteps.createLine("13900090031", "第一中学", "学府雅苑");
        AppDriver.waitFor(() -> detail.routeCarpoolTv.getText().toString().contains("三人及以上"));
        AppDriver.tap(detail, R.id.route_chart_car_iv);
        AppDriver.waitFor(() -> detail.dialog != null && detail.dialog.isShowing());
        AppDriver.tapInDialog(R.id.sure_tv);
        AppDriver.waitFor(() -> detail.chartCarIv.getVisibility() == View.GONE);
        assertEquals("小伴正在努力匹配接送员...", detail.routeStatusTv.getText().toString());
        AppDriver.tap(detail, R.id.my_route_invitate_iv);
        AppDriver.nextScreen(InvitateFriendActivity.class);
    }

    @Test
    public void endingTheOrderLeavesNoRoute() throws Exception {
        MyRouteDetailActivity detail = RouteSteps.createLine("13900090032", "外国语", "青石家园");
        AppDriver.tap(detail, R.id.activity_detail_route_iv);
        AppDriver.tapInDialog(R.id.dialog_ok);
        AppDriver.waitFor(detail::isFinishing);
        MyRouteActivity routes = RouteSteps.myRoutes("13900090032");
        AppDriver.waitFor(() -> routes.emptyTv.getVisibility() == View.VISIBLE);
        assertTrue(routes.samSchLineBt.isShown());
    }
}
