package com.tallanex.mobile.ui;

import static com.tallanex.mobile.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.StartApp;
import com.tallanex.mobile.v4.ui.MainV4Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The splash (version check, privacy consent, auto-login) and the guide that leads to it. */
@RunWith(RobolectricTestRunner.class)
public class WelComeActivityTest {

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("xb_mobile_sp", 0);

    /** The app reads its server setting once: the server stand-in must be up before the first screen loads it. */
    @Before
    public void startServerFirst() throws Exception {
        server();
    }

    @Test
    public void newerForcedVersionShowsUpdateDialogWithoutCancel() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server().publishVersion(2, true, "");
        try {
            StartApp.launch();
        } finally {
            server().publishVersion(1, false, "");
        }
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, update.findViewById(R.id.layout_dialog_cancel).getVisibility());
        update.onBackPressed();
        assertTrue("a forced update can't be dismissed", update.isShowing());
    }

    @Test
    public void privacyLinksOpenStoryAgreeGoesOnCancelCloses() throws Exception {
        Activity splash = StartApp.launch();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.grant_privacy_content2_tv);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
        Intent story = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StoryActivity.class.getName(), story.getComponent().getClassName());
        assertEquals(7, story.getIntExtra("from", 0));

        tapInDialog(R.id.grant_privacy_ok_tv);
        assertTrue(prefs.getBoolean("privcy_protocol", false));
        nextScreen(MainV4Activity.class);
        assertTrue(splash.isFinishing());

        prefs.edit().clear().commit();
        Activity again = StartApp.launch();
        tapInDialog(R.id.grant_privacy_cancel_tv);
        assertTrue(again.isFinishing());
    }

    @Test
    public void storedTokenLogsInToProfileSetupOrMainOrClearsOnFailure() throws Exception {
        prefs.edit().putBoolean("privcy_protocol", true).commit();
        signIn("13900004001");
        BaseApplication app = BaseApplication.getInstance();
        app.setLoggedIn(false);
        assertTrue(StartApp.launch() instanceof UserInfoInitActivity);
        assertTrue(app.isLoggedIn());
        fillProfile("Mia");
        assertTrue(StartApp.launch() instanceof MainV4Activity);

        app.getUserConfig().setToken("stale-token");
        app.getUserConfig().setAccount("13900004001");
        assertTrue(StartApp.launch() instanceof MainV4Activity);
        assertEquals("", app.getUserConfig().getToken());
        assertEquals("", prefs.getString("account", ""));
        assertFalse(app.isLoggedIn());
    }

    /** The guide is registered in the manifest, but nothing in the code opens it. */
    private static Activity openGuide() {
        return Robolectric.buildActivity(GuideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class)).setup().get();
    }

    @Test
    public void guideSkipGoesToTheSplashForGood() throws Exception {
        Activity guide = openGuide();
        assertEquals(4, ((ViewPager) guide.findViewById(R.id.contentPager)).getAdapter().getCount());
        tapText(guide, "跳过");
        nextScreen(WelComeActivity.class);
        assertTrue(guide.isFinishing());

        assertTrue(openGuide().isFinishing());
        nextScreen(WelComeActivity.class);
    }
}
