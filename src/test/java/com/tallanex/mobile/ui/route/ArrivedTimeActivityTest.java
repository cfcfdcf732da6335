/*
 * Goes from a school's lines into line creation and on to the arrival-time screen. It changes the
 * first weekday's time through the picker dialog and saves, then checks that only that day changed
 * on the create screen.
 */
package com.tallanex.mobile.ui.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArrivedTimeActivityTest {

    @Test
    public void aChangedWeekdayTimeGoesBackToTheCreateScreen() throws Exception {
        AppDriver.tap(RouteSteps.schoolLines(RouteSteps.myRoutes("13900090021"), "外国语"), R.id.create_new_line_tv);
        CreateRouteActivity create = AppDriver.nextScreen(CreateRouteActivity.class);
        AppDriver.tap(create, R.id.route_enter_time_ll);
        ArrivedTimeActivity times = AppDriver.nextScreen(ArrivedTimeActivity.class);
        // Every weekday starts at 07:00, so the confirmed pick has to differ from that. Otherwise
        // a save could not be told apart from no save.
        assertEquals("07:00", times.week1Et.getText().toString());
        AppDriver.tap(times, R.id.week_1_et);
        AppDriver.tapInDialog(R.id.sure_tv);
        String picked = times.week1Et.getText().toString();
        assertNotEquals("07:00", picked);
        AppDriver.tap(times, R.id.arrived_time_save_iv);
        AppDriver.idle(100);
        assertEquals(picked, create.enterWeekTv1.getText().toString());
        // The second weekday still reads 07:00, so only the changed day was written back.
        assertEquals("07:00", create.enterWeekTv2.getText().toString());
    }
}
