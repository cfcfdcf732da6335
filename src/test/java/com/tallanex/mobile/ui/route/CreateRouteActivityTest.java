/*
 * Drives the create and join screens through RouteSteps, which signs a fresh phone in and searches
 * a school. Creating a line shows carpool and chartered prices once a home is picked, then opens
 * the new line's detail with a share dialog. Submitting without a home gives a prompt. A second
 * parent finds the first parent's line in the school's list and joins it, raising its passenger
 * count from 1 to 2.
 */
package com.tallanex.mobile.ui.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateRouteActivityTest {

    @Test
    public void createShowsPricesThenTheNewLineWithItsShareDialog() throws Exception {
        AppDriver.tap(RouteSteps.schoolLines(RouteSteps.myRoutes("13900090011"), "青石实验"), R.id.create_new_line_tv);
        CreateRouteActivity create = AppDriver.nextScreen(CreateRouteActivity.class);
        RouteSteps.pickHome(create, "青石家园");
        // The prices arrive only after a home is picked, so the test waits for the carpool text
        // before reading the chartered one.
        AppDriver.waitFor(() -> create.carpoolTv.getText().toString().contains("二人拼车"));
        assertTrue(create.charteredTv.getText().toString().contains("元/月"));
        AppDriver.tap(create, R.id.appointment_carpool_tv);
        MyRouteDetailActivity detail = AppDriver.nextScreen(MyRouteDetailActivity.class);
        AppDriver.waitFor(() -> detail.line != null);
        assertEquals("青石实验学校", detail.schoolAddTv.getText().toString());
        assertEquals("青石家园", detail.homeAddTv.getText().toString());
        // The newest dialog is taken to be the share dialog, recognised by its share text view.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing() && share.findViewById(R.id.dialog_share_tv) != null);
    }

    @Test
    public void theSubmitIconAsksForTheHomeBeforeSending() throws Exception {
        AppDriver.tap(RouteSteps.schoolLines(RouteSteps.myRoutes("13900090014"), "青石实验"), R.id.create_new_line_tv);
        CreateRouteActivity create = AppDriver.nextScreen(CreateRouteActivity.class);
        AppDriver.tap(create, R.id.create_route_submit_iv);
        assertEquals("请输入家庭地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherParentJoinsTheLineFromTheSchoolLines() throws Exception {
        // The first parent's line; its id is used to find the same line in the second parent's
        // list.
        String lineId = RouteSteps.createLine("13900090012", "明湖小学", "学府雅苑").line.lineId;
        SamSchoolLineActivity lines = RouteSteps.schoolLines(RouteSteps.myRoutes("13900090013"), "明湖小学");
        AppDriver.waitFor(() -> !lines.lines.isEmpty());
        // The loop has no bound. If the line is absent, get throws IndexOutOfBoundsException and
        // the test fails there.
        int row = 0;
        while (!lines.lines.get(row).lineId.equals(lineId)) {
            row++;
        }
        ListView list = lines.findViewById(R.id.sam_line_listview);
        // The row index found in lines is passed to the adapter, so this relies on the adapter's
        // rows being in the same order as lines.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        AddRouteActivity add = AppDriver.nextScreen(AddRouteActivity.class);
        // One passenger is on the line so far, and the screen fills this in after loading, hence
        // the wait.
        AppDriver.waitFor(() -> "1".equals(add.sameTranTv.getText().toString()));
        assertEquals("07:00", add.enterWeekTv1.getText().toString());
        AppDriver.tap(add, R.id.activity_detail_route_iv);
        CreateRouteActivity join = AppDriver.nextScreen(CreateRouteActivity.class);
        // The same create screen opens in join mode, shown by its title.
        assertEquals("加入行程", join.titleTv.getText().toString());
        RouteSteps.pickHome(join, "湖景花园");
        AppDriver.tap(join, R.id.appointment_carpool_tv);
        MyRouteDetailActivity detail = AppDriver.nextScreen(MyRouteDetailActivity.class);
        AppDriver.waitFor(() -> detail.line != null);
        assertEquals(lineId, detail.line.lineId);
        assertEquals("2", detail.sameTranTv.getText().toString());
    }
}
