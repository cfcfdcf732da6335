/*
 * Tests the newcomer gift screen. opened builds the screen from the intent that
 * NewPrivilegeActivity.start sends, as the Me drawer opens it. On one screen, the first tap claims
 * the gift and the second tap uses it and closes the screen. A second screen then shows the server
 * refusing another claim.
 */
package com.tallanex.mobile.ui.ad;

import static com.tallanex.mobile.AppDriver.*;
import static com.tallanex.mobile.v4.ui.Family.started;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tallanex.mobile.R;
import com.tallanex.mobile.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The newcomer gift screen, opened as the Me drawer's gift icon opens it: claim once, then use. */
@RunWith(RobolectricTestRunner.class)
public class NewPrivilegeActivityTest {

    /**
     * A plain activity calls start; started then gives back the intent it sent, and the screen is
     * built from that intent.
     */
    private static NewPrivilegeActivity opened() {
        NewPrivilegeActivity.start(Robolectric.setupActivity(Activity.class));
        return Robolectric.buildActivity(NewPrivilegeActivity.class, started()).setup().get();
    }

    @Test
    public void claimsTheGiftOnceThenUsesIt() throws Exception {
        signIn("13977000701");
        NewPrivilegeActivity gift = opened();
        assertTrue(StartApp.show(gift), StartApp.show(gift).contains("立即领取"));
        tap(gift, R.id.new_privilage_get_tv);
        // Claiming is a server call, so the test waits for its success toast before it checks the
        // button text.
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StartApp.show(gift), StartApp.show(gift).contains("点击使用"));
        // After a successful claim, the same button closes the screen instead of claiming again.
        tap(gift, R.id.new_privilage_get_tv);
        assertTrue(gift.isFinishing());

        NewPrivilegeActivity again = opened(); // the screen keeps no state: the server refuses a second claim
        tap(again, R.id.new_privilage_get_tv);
        // The refusal is shown in a dialog and the screen stays open.
        waitFor(() -> dialogText().contains("新人特权已领取"));
        assertTrue(!again.isFinishing());
    }
}
