package com.tallanex.mobile.v4.ui;

import static com.tallanex.mobile.v4.ui.Family.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Dialog;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.R;
import com.tallanex.mobile.ui.LoginActivityV3;
import com.tallanex.mobile.ui.WelComeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The newcomer dialog's confirm, for a user whose session ended while it was up, opens login instead of claiming. */
@RunWith(RobolectricTestRunner.class)
public class LoginPromptListenerTest {

    @Test
    public void confirmAfterSessionEndedOpensLogin() throws Exception {
        Family.signUp("13977000702");
        MainV4Activity main = (MainV4Activity) Family.start();
        // The gift dialog has to be up and kept before the message page opens, so that its confirm
        // can be tapped afterwards.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_tv) != null);
        Dialog gift = ShadowDialog.getLatestDialog();

        // a push notice is tapped: the message page opens over the shell, and finds the session ended
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main,
                new Intent(main, WelComeActivity.class).putExtra("from", "push_notice"));
        // The message page is built from the intent the shell started for the push.
        ActivityFlutter messages = Robolectric.buildActivity(ActivityFlutter.class, started()).setup().get();
        assertEquals("myMsg", messages.getIntent().getStringExtra("route"));
        Family.call(messages, "reLogin", null);
        AppDriver.tapInDialog(R.id.app_quit_login_iv);
        assertEquals(LoginActivityV3.class.getName(), started().getComponent().getClassName());

        gift.findViewById(R.id.dialog_ok_tv).performClick(); // back on the shell, the gift is still offered
        // started() consumes intents, so this is a second login start, caused by the gift's
        // confirm.
        assertEquals(LoginActivityV3.class.getName(), started().getComponent().getClassName());
        AppDriver.idle(500);
        // No claim was made, so the success toast never appears.
        assertNotEquals("领取成功", ShadowToast.getTextOfLatestToast());
    }
}
