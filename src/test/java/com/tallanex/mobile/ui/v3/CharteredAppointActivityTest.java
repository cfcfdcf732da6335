/*
 * Books a chartered line from the line tab and checks that the pickup-mode choice drives both the
 * price and the form. Switching to the first choice drops the monthly price from 327 to 196 and
 * hides the return row. The created line is then stored as chartered with that mode.
 */
package com.tallanex.mobile.ui.v3;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.R;
import com.tallanex.mobile.model.route.LineModel;
import com.tallanex.mobile.v4.ui.MainV4Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CharteredAppointActivityTest {

    /** From the line map's charter tab: the pickup mode changes the price and the times asked, then the line is created. */
    @Test
    public void createsCharteredLine() throws Exception {
        MainV4Activity main = LineSteps.start("13900060021", LineSteps.SCHOOL_1);
        LineSteps.tap(main, R.id.main_tab2_iv);
        LineSteps.tap(main, R.id.line_order_stop_tv);
        LineSteps.pick("湖景花园");
        CharteredAppointActivity screen = AppDriver.nextScreen(CharteredAppointActivity.class);
        AppDriver.waitFor(() -> "327元/月".equals(LineSteps.text(screen, R.id.order_price_tv)));
        LineSteps.tap(screen, R.id.pickup_mode_tv);
        // Position 0 of the choices is stored as pickup mode "1" below, so list position and
        // stored code differ.
        LineSteps.choose(ShadowDialog.getLatestDialog().findViewById(R.id.riding_num), 0);
        AppDriver.waitFor(() -> "196元/月".equals(LineSteps.text(screen, R.id.order_price_tv)));
        assertEquals("仅去程", LineSteps.text(screen, R.id.pickup_mode_tv));
        // With only the outbound leg chosen, the return weekday row is gone, so no return times
        // are asked.
        assertEquals(View.GONE, screen.findViewById(R.id.leave_week_ll).getVisibility());
        LineSteps.tap(screen, R.id.create_new_line_tv);
        assertEquals("createdLineSuccess", LineSteps.popup());
        LineModel line = LineSteps.detail(LineSteps.lastPopup.getStringExtra("lineId"));
        assertEquals(1, line.allType);
        assertEquals("1", line.pickupMode);
    }
}
