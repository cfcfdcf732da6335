/*
 * Drives the chartered line detail as the parent who created the line: copying its invite code to
 * the clipboard, setting a custom dispatch fee, and cancelling the whole line. Because the creator
 * cancels, the line itself ends, which shows in its status rather than in a child count.
 */
package com.tallanex.mobile.ui.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.R;
import com.tallanex.mobile.v4.ui.MainV4Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CharteredDetailActivityTest {

    /** The creator of a chartered line, from the my-line tab: copies the line's invite code, adds her own dispatch fee, cancels. */
    @Test
    public void charteredDetail() throws Exception {
        String lineId = LineSteps.lineBy("13900060051", LineSteps.SCHOOL_4, 1);
        String code = LineSteps.detail(lineId).shareInviteCode;
        MainV4Activity main = LineSteps.start("13900060051", LineSteps.SCHOOL_4);
        LineSteps.openMyLine(main);
        CharteredDetailActivity detail = AppDriver.nextScreen(CharteredDetailActivity.class);
        AppDriver.idle(300);
        LineSteps.tap(detail, R.id.line_invitate_code_copy_iv);
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the same code the server holds for the line on the system
        // clipboard.
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());

        LineSteps.tap(detail, R.id.modify_thank_cost_tv);
        // Kept because the custom-amount tap opens a second dialog, which then becomes the latest
        // one.
        Dialog fee = ShadowDialog.getLatestDialog();
        AppDriver.tapInDialog(R.id.thank_cost_other_tv);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.cost_money_et)).setText("7");
        AppDriver.tapInDialog(R.id.thank_cost_ok_tv);
        // The tap above confirms the amount dialog; the fee dialog held earlier still needs its
        // own confirm.
        fee.findViewById(R.id.thank_cost_ok_tv).performClick();
        AppDriver.waitFor(() -> "每趟已添加7元调度费：".equals(LineSteps.text(detail, R.id.thank_cost_tv)));
        assertEquals(Integer.valueOf(7), LineSteps.detail(lineId).currMonthOrder.jourTipAmt);

        LineSteps.tap(detail, R.id.cancel_order_tv);
        LineSteps.closePopup("cancleLine", "cancleLine");
        assertTrue(detail.isFinishing());
        // Status 0 is what the line shows once its creator has cancelled it.
        assertEquals(0, LineSteps.detail(lineId).lineStatus);
    }
}
