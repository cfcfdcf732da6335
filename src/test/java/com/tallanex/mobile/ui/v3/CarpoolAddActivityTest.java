package com.tallanex.mobile.ui.v3;

import static org.junit.Assert.assertEquals;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.R;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.model.route.LineModel;
import com.tallanex.mobile.v4.ui.Family;
import com.tallanex.mobile.v4.ui.MainV4Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CarpoolAddActivityTest {

    /** From the home tab's same-school lines: the line's detail, pick-up point, price, seats and remark, then joined. */
    @Test
    public void joinsLine() throws Exception {
        String lineId = LineSteps.lineBy("13900060031", LineSteps.SCHOOL_4, 0);
        MainV4Activity main = LineSteps.start("13900060032", LineSteps.SCHOOL_4);
        // The creator's line is found by its label "Home " plus the creator's phone.
        LineSteps.seeSchoolLine(main, "Home 13900060031");
        CarpoolAddActivity join = AppDriver.nextScreen(CarpoolAddActivity.class);
        // Lets the join screen load the line before its buttons are used.
        AppDriver.idle(300);
        // inviting a driver needs a line of one's own
        LineSteps.tap(join, R.id.v4_invitate_iv);
        // popup returns the key of the popup shown; without a line of one's own, inviting answers
        // with this one.
        assertEquals("createLineNoBtn", LineSteps.popup());
        LineSteps.tap(join, R.id.v4_add_line_iv);
        LineSteps.tap(join, R.id.child_stop_tv);
        LineSteps.pick("湖景花园");
        LineSteps.tap(join, R.id.see_price_iv);
        assertEquals("303元/月", LineSteps.text(join, R.id.carpool_2_price_tv));
        LineSteps.tap(join, R.id.riding_num_tv);
        // Index 1 in the seats list means two children, as the appoint test shows with a line
        // count of 2.
        LineSteps.choose(ShadowDialog.getLatestDialog().findViewById(R.id.riding_num), 1);
        LineSteps.remark(join, "Blue gate");
        LineSteps.tap(join, R.id.create_new_line_tv);
        assertEquals("addLineSuccess", LineSteps.popup());
        LineModel line = LineSteps.detail(lineId);
        // Three children: the creator's one plus the two chosen at index 1.
        assertEquals(3, line.lineChildNum);
        assertEquals("Blue gate", line.currMonthOrder.orderRemark);
    }

    /** Inviting the line's driver answers from one's own lines: none confirmed yet, then a chartered one waiting for a driver. */
    @Test
    public void invitingADriverAnswersFromOnesOwnLines() throws Exception {
        LineSteps.lineBy("13900060035", LineSteps.SCHOOL_4, 0);
        MainV4Activity main = LineSteps.start("13900060036", LineSteps.SCHOOL_4);
        LineSteps.seeSchoolLine(main, "Home 13900060035");
        CarpoolAddActivity join = AppDriver.nextScreen(CarpoolAddActivity.class);
        // Her own line is made while the join screen is open, so the invite answers from it.
        Family.createLine(0, 111.30); // her own line, not yet confirmed
        AppDriver.idle(300);
        LineSteps.tap(join, R.id.v4_invitate_iv);
        assertEquals("noConfirmLines", LineSteps.popup());
        Family.createLine(1, 111.31); // a chartered one, waiting for a driver
        AppDriver.idle(1000); // taps on the invite a second apart
        LineSteps.tap(join, R.id.v4_invitate_iv);
        // The invite icon turns disabled once the invite has gone through.
        AppDriver.waitFor(() -> !join.findViewById(R.id.v4_invitate_iv).isEnabled());
    }

    /** The line ends while the join screen is open: joining answers 9998 and the app says the line has ended. */
    @Test
    public void joiningEndedLineSaysSo() throws Exception {
        String lineId = LineSteps.lineBy("13900060033", LineSteps.SCHOOL_4, 0);
        // Token and order id are read while the creator is still signed in; start then signs in
        // the joiner.
        String token = BaseApplication.getInstance().getUserConfig().getToken();
        String orderId = LineSteps.detail(lineId).currMonthOrder.orderId;
        MainV4Activity main = LineSteps.start("13900060034", LineSteps.SCHOOL_4);
        LineSteps.seeSchoolLine(main, "Home 13900060033");
        CarpoolAddActivity join = AppDriver.nextScreen(CarpoolAddActivity.class);
        AppDriver.idle(300);
        LineSteps.tap(join, R.id.v4_add_line_iv);
        LineSteps.tap(join, R.id.child_stop_tv);
        LineSteps.pick("湖景花园");
        // The creator leaves after the stop is picked and before submitting, so the line ends
        // while the screen is open.
        LineSteps.leaveOnOtherPhone(token, orderId);
        LineSteps.tap(join, R.id.create_new_line_tv);
        assertEquals("lineHasEnd", LineSteps.popup());
    }
}
