package com.tallanex.mobile.ui;

import static com.tallanex.mobile.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.config.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** About, FAQ, agreements and web pages (plain intents, as SettingActivity, MeFragment and the ads send them). */
@RunWith(RobolectricTestRunner.class)
public class StoryActivityTest {

    static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    static String loaded(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void aboutAndFaqRowsOpenTheirPagesAndAboutCallsCustomerService() throws Exception {
        AboutActivity about = open(AboutActivity.class);
        tap(about, R.id.layout_ys_protocol);
        assertEquals("http://www.schoolapp.example/agreement/privacy_policy.html", loaded(nextScreen(StoryActivity.class)));
        tap(open(ProblemActivity.class), R.id.layout_do_what);
        assertEquals(ApiUrls.DO_WHAT_URL, loaded(nextScreen(StoryActivity.class)));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(about, R.id.about_customer_phone);
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void webPageLoadsItsAddressAndProtocolShowsTheBundledText() throws Exception {
        WebViewActivity.start(RuntimeEnvironment.getApplication(), "Notice", "http://www.schoolapp.example/ad/1.html");
        WebViewActivity web = nextScreen(WebViewActivity.class);
        assertEquals("http://www.schoolapp.example/ad/1.html", loaded(web));
        assertEquals("Notice", ((TextView) web.findViewById(R.id.title_tv)).getText().toString());

        String text = ((TextView) open(UserProtocolActivity.class).findViewById(R.id.tv_user_arg)).getText().toString();
        assertTrue(text.startsWith("User Agreement\n"));
    }
}
