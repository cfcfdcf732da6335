/*
 * Opens the driver screen straight from an intent carrying the id the server gave when it assigned
 * a driver to a new line. It checks what the screen shows and where its buttons lead: the name
 * shortened (王建国 becomes 王师傅), a masked plate, a tel: intent and a RongIM conversation with the
 * driver. With an empty driver name, messaging still opens.
 */
package com.tallanex.mobile.ui.route;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.R;

import io.rong.imkit.RongIM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DriverActivityTest {

    @Test
    public void showsTheLinesDriverWhoCanBeCalledAndMessaged() throws Exception {
        String lineId = RouteSteps.createLine("13900090041", "青石实验", "湖景花园").line.lineId;
        String driverId = AppDriver.server().lines.assignDriver(lineId, "王建国", "13700000041", "云A12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverActivity.class).putExtra("driverId", driverId);
        DriverActivity screen = Robolectric.buildActivity(DriverActivity.class, intent).setup().get();
        AppDriver.waitFor(() -> "王师傅".equals(screen.driverNameTv.getText().toString()));
        // The plate 云A12345 keeps its first two and last three characters and shows the two
        // between as asterisks.
        assertEquals("云A**345", screen.carNumTv.getText().toString());
        AppDriver.tap(screen, R.id.driver_phone_iv);
        // The phone button starts an activity whose data is a tel: URI with the number exactly as
        // assigned.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:13700000041", call.getDataString());
        AppDriver.tap(screen, R.id.driver_meaage_iv);
        assertEquals(driverId, RongIM.getInstance().getLastOpened().getTargetId());
    }

    @Test
    public void aDriverWithoutARealNameCanStillBeMessaged() throws Exception {
        String lineId = RouteSteps.createLine("13900090042", "青石实验", "湖景花园").line.lineId;
        String driverId = AppDriver.server().lines.assignDriver(lineId, "", "13700000042", "云A12346");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverActivity.class).putExtra("driverId", driverId);
        DriverActivity screen = Robolectric.buildActivity(DriverActivity.class, intent).setup().get();
        // The name is empty, so the plate, not the name, shows that the driver has loaded.
        AppDriver.waitFor(() -> "云A**346".equals(screen.carNumTv.getText().toString()));
        AppDriver.tap(screen, R.id.driver_meaage_iv);
        assertEquals(driverId, RongIM.getInstance().getLastOpened().getTargetId());
    }
}
