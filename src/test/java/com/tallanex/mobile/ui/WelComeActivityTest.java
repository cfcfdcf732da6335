package com.tallanex.mobile.ui;

import static com.tallanex.mobile.AppDriver.server;
import static com.tallanex.mobile.AppDriver.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.StartApp;
import com.tallanex.mobile.prefs.AppPrefs;
import com.tallanex.mobile.prefs.UserConfig;
import com.tallanex.mobile.v4.ui.MainV4Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The splash: version check, privacy consent and auto-login with a stored token. */
@RunWith(RobolectricTestRunner.class)
public class WelComeActivityTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void newerForcedVersionShowsUpdateDialogWithoutCancel() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server().publishVersion(2, true, "");
        try {
            StartApp.launch();
        } finally {
            server().publishVersion(1, false, "");
        }
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals(View.GONE, update.findViewById(R.id.layout_dialog_cancel).getVisibility());
        update.onBackPressed();
        assertTrue("a forced update can't be dismissed", update.isShowing());
    }

    @Test
    public void privacyLinksOpenStoryAgreeGoesOnCancelCloses() throws Exception {
        Activity splash = StartApp.launch();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.grant_privacy_content2_tv);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(3, links.length);
        links[0].onClick(text);
        Intent story = shadowOf(app()).getNextStartedActivity();
        assertEquals(StoryActivity.class.getName(), story.getComponent().getClassName());
        assertEquals(7, story.getIntExtra("from", 0));

        tapInDialog(R.id.grant_privacy_ok_tv);
        assertTrue(app().getSharedPreferences("xb_mobile_sp", 0).getBoolean("privcy_protocol", false));
        assertTrue(AppDriver.nextScreen(MainV4Activity.class) != null);
        assertTrue(splash.isFinishing());

        app().getSharedPreferences("xb_mobile_sp", 0).edit().clear().commit();
        Activity again = StartApp.launch();
        tapInDialog(R.id.grant_privacy_cancel_tv);
        assertTrue(again.isFinishing());
        assertFalse(app().getSharedPreferences("xb_mobile_sp", 0).getBoolean("privcy_protocol", false));
    }

    @Test
    public void storedTokenLogsInToProfileSetupOrMainOrClearsOnFailure() throws Exception {
        AppPrefs.setBoolean(app(), "privcy_protocol", true);
        AppDriver.signIn("13900004001");
        BaseApplication.getInstance().setLoggedIn(false);
        assertTrue(StartApp.launch() instanceof UserInfoInitActivity);
        assertTrue(BaseApplication.getInstance().isLoggedIn());
        AppDriver.fillProfile("Mia");
        assertTrue(StartApp.launch() instanceof MainV4Activity);

        UserConfig config = BaseApplication.getInstance().getUserConfig();
        config.setToken("stale-token");
        config.setAccount("13900004001");
        assertTrue(StartApp.launch() instanceof MainV4Activity);
        assertEquals("", config.getToken());
        assertEquals("", app().getSharedPreferences("xb_mobile_sp", 0).getString("account", ""));
        assertFalse(BaseApplication.getInstance().isLoggedIn());
    }
}
