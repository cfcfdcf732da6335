/*
 * Pins AppUtils behaviour by its output: date comparison and trimming, money text under a fixed
 * locale, a line's progress node for the signed-in user, and reply envelope parsing. The progress
 * test edits one LineModel in place, so each check depends on the fields set before it.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.model.BaseModel;
import com.tallanex.mobile.model.NodeProgressModel;
import com.tallanex.mobile.model.VersionModel;
import com.tallanex.mobile.model.pay.OrderModel;
import com.tallanex.mobile.model.route.LineModel;
import com.tallanex.mobile.model.route.StopUserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/** The AppUtils rules the screens rest on: dates, money, a line's progress node, reply parsing. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void comparesDateTimesOnA24HourClock() {
        assertEquals(1, AppUtils.compareDateTime("2026-12-14 12:30:00", "2026-12-14 11:30:00"));
        // 08:00 against 20:00 must give -1, so the hour is compared on a 0 to 23 scale.
        assertEquals(-1, AppUtils.compareDateTime("2026-12-14 08:00:00", "2026-12-14 20:00:00"));
        assertEquals(0, AppUtils.compareDateTime("2026-12-14 08:00:00", "2026-12-14 08:00:00"));
        // An empty first value comes out as 1, the same answer as a later time.
        assertEquals(1, AppUtils.compareDateTime("", "2026-12-14 08:00:00"));
        assertEquals("2026-12-14", AppUtils.formatDate("2026-12-14 23:10:00"));
    }

    @Test
    public void formatsMoney() {
        // Fixes the locale so the expected grouping comma and decimal point don't depend on the
        // host machine.
        Locale.setDefault(Locale.US);
        assertEquals("0.00", AppUtils.formatMoney(-3));
        assertEquals("1,234.50", AppUtils.formatMoney(1234.5));
        assertEquals("0.00", AppUtils.formatMoneyText(""));
        assertEquals("12.00", AppUtils.formatMoneyText("12"));
        assertEquals("0", AppUtils.formatMoneyOrZero(0));
    }

    private static OrderModel order(String userId, int status) {
        OrderModel order = new OrderModel();
        order.userId = userId;
        order.orderStatus = status;
        return order;
    }

    @Test
    public void placesTheUserOnTheLinesProgress() {
        // The cases below differ by whether u1, the signed-in user, has an order and at what
        // status.
        BaseApplication.getInstance().getUserConfig().setUserId("u1");
        LineModel line = new LineModel();
        line.stopUsers = new ArrayList<>(Arrays.asList(new StopUserModel(), new StopUserModel()));
        line.lineStatus = 1;
        line.orders = Arrays.asList(order("u1", 1), order("u2", 2));
        // Line status 1 with u1's order at status 1 gives node 0; with both orders at status 2 the
        // node moves to 2.
        assertEquals(0, AppUtils.getNodeProgress(line).mCurentNode);
        line.orders = Arrays.asList(order("u1", 2), order("u2", 2));
        assertEquals(2, AppUtils.getNodeProgress(line).mCurentNode);
        // Line status 4 with no order for u1 gives node 3.
        line.lineStatus = 4;
        line.orders = Arrays.asList(order("u2", 1));
        assertEquals(3, AppUtils.getNodeProgress(line).mCurentNode);
        line.lineStatus = 5;
        // Under line status 5 the node stays 3 and is selected while u1 has no order; u1's order
        // at status 1 clears the selection.
        NodeProgressModel ended = AppUtils.getNodeProgress(line);
        assertEquals(3, ended.mCurentNode);
        assertTrue(ended.mCurNodeSelected);
        line.orders = Arrays.asList(order("u1", 1));
        assertFalse(AppUtils.getNodeProgress(line).mCurNodeSelected);
    }

    @Test
    public void parsesTheReplyEnvelopeAndItsData() {
        BaseModel reply = AppUtils.parseBaseModelData(
                "{\"code\":0,\"messageCn\":\"\",\"data\":{\"appVersion\":9,\"apkUrl\":\"a.apk\"}}", VersionModel.class);
        assertEquals(0, reply.code);
        assertEquals(Integer.valueOf(9), ((VersionModel) reply.data).appVersion);
        assertEquals("a.apk", ((VersionModel) reply.data).apkUrl);
        // Text that isn't JSON gives null instead of an exception.
        assertEquals(null, AppUtils.fromJsonClass("not json", VersionModel.class));
    }
}
