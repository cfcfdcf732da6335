/*
 * Drives the shared-line booking screen end to end under Robolectric. A freshly started parent
 * goes from the line tab, through the address picker, to a created line. That line is then read
 * back through the app's own line-detail request, and each screen choice is checked against the
 * stored field it should have set.
 */
package com.tallanex.mobile.ui.v3;

import static org.junit.Assert.assertEquals;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.R;
import com.tallanex.mobile.model.route.LineModel;
import com.tallanex.mobile.v4.ui.MainV4Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CarpoolAppointActivityTest {

    /** From the line map: time, start month, seats, remark and price, then the line is created and announced. */
    @Test
    public void createsCarpoolLine() throws Exception {
        MainV4Activity main = LineSteps.start("13900060011", LineSteps.SCHOOL_1);
        LineSteps.tap(main, R.id.main_tab2_iv);
        LineSteps.tap(main, R.id.js_type_carpooling_tv);
        LineSteps.tap(main, R.id.line_order_stop_tv);
        LineSteps.pick("湖景花园");
        CarpoolAppointActivity screen = AppDriver.nextScreen(CarpoolAppointActivity.class);
        // The price text appearing means the screen has finished loading for the picked stop, so
        // the taps below start only once it is ready.
        AppDriver.waitFor(() -> "196元/月".equals(LineSteps.text(screen, R.id.carpool_2_price_tv)));

        LineSteps.tap(screen, R.id.enter_week_1_tv);
        AppDriver.tapInDialog(R.id.sure_tv);
        // The chosen weekday time is read back from the screen, so the assertion below needs no
        // fixed clock.
        String monday = LineSteps.text(screen, R.id.enter_week_1_tv);
        LineSteps.tap(screen, R.id.start_date_tv);
        AppDriver.tapInDialog(R.id.birthday_sure_tv);
        LineSteps.tap(screen, R.id.riding_num_tv);
        // Picking the list's second row, position 1, stores two children on the line, as checked
        // below.
        LineSteps.choose(ShadowDialog.getLatestDialog().findViewById(R.id.riding_num), 1);
        LineSteps.remark(screen, "Gate B please");
        LineSteps.tap(screen, R.id.create_new_line_tv);

        assertEquals("createdLineSuccess", LineSteps.popup());
        LineModel line = LineSteps.detail(LineSteps.lastPopup.getStringExtra("lineId"));
        assertEquals(0, line.allType);
        assertEquals(2, line.lineChildNum);
        assertEquals("Gate B please", line.currMonthOrder.orderRemark);
        assertEquals(monday, line.joinTimes.get(0).happenTime);
        assertEquals(LineSteps.text(screen, R.id.start_date_tv), line.beginYm);
        assertEquals("3", line.pickupMode);
    }
}
