/*
 * Sets up a shared line owned by one parent, has a second parent join it, then drives the second
 * parent's line detail screen through dispatch fee, remark, invite code and leaving. Both parents
 * act through the app's own requests. The signed-in parent is whichever signed in last, so the
 * line reads below are made as the joining parent.
 */
package com.tallanex.mobile.ui.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.R;
import com.tallanex.mobile.model.route.LineModel;
import com.tallanex.mobile.v4.ui.MainV4Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarpoolRouteDetailActivityTest {

    /** A family on a shared line, from the my-line tab: dispatch fee, remark, a friend's invite code, share, then leaving. */
    @Test
    public void detailTipRemarkInviteCodeAndCancel() throws Exception {
        String lineId = LineSteps.lineBy("13900060041", LineSteps.SCHOOL_4, 0);
        // Read while the creator is still signed in, since lineBy signed in as that parent.
        String code = LineSteps.detail(lineId).shareInviteCode;
        LineSteps.joinBy("13900060042", lineId);
        MainV4Activity main = LineSteps.start("13900060042", LineSteps.SCHOOL_4);
        LineSteps.openMyLine(main);
        CarpoolRouteDetailActivity detail = AppDriver.nextScreen(CarpoolRouteDetailActivity.class);
        // A filled start date marks the detail as loaded; tapping earlier would act on an empty
        // screen.
        AppDriver.waitFor(() -> !LineSteps.text(detail, R.id.start_date_tv).isEmpty());

        LineSteps.tap(detail, R.id.modify_thank_cost_tv);
        AppDriver.tapInDialog(R.id.thank_cost_10_tv);
        AppDriver.tapInDialog(R.id.thank_cost_ok_tv);
        AppDriver.idle(300);
        LineSteps.remark(detail, "Ring twice");
        LineSteps.tap(detail, R.id.line_no_invitate_code_tv);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.invite_code_et)).setText(code);
        AppDriver.tapInDialog(R.id.dialog_ok_tv);
        AppDriver.waitFor(() -> "邀请码使用成功".equals(ShadowToast.getTextOfLatestToast()));
        LineSteps.tap(detail, R.id.title_right_iv);
        AppDriver.waitFor(() -> "每趟已添加10元调度费：".equals(LineSteps.text(detail, R.id.thank_cost_tv)));
        assertEquals("Ring twice", LineSteps.text(detail, R.id.order_remark_des_tv));
        LineModel line = LineSteps.detail(lineId);
        assertEquals("Ring twice", line.currMonthOrder.orderRemark);
        // The fee picked as 10 in the dialog comes back as an Integer order field, not as text.
        assertEquals(Integer.valueOf(10), line.currMonthOrder.jourTipAmt);
        assertEquals(code, line.inviteCode);

        LineSteps.tap(detail, R.id.cancel_order_iv);
        LineSteps.closePopup("cancleLine", "cancleLine");
        assertTrue(detail.isFinishing());
        // After this parent leaves, the count is 1, so the creator's booking stays on the line.
        assertEquals(1, LineSteps.detail(lineId).lineChildNum);
    }
}
