/*
 * Checks the H5 page screen and the "Send" object it exposes to the page's script. pushNextView
 * starts a new H5 screen titled and loaded from the given JSON, an empty argument gives an error
 * toast, and backAction finishes only the screen it was called on. It also checks that
 * startWebPage with type 3 loads the given address unchanged. Each started screen is built from
 * the next queued intent through shown().
 */
package com.tallanex.mobile.v4.ui.activity;

import static com.tallanex.mobile.v4.ui.Family.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** The H5 pages: the page's calls on the "Send" bridge open the next page or close this one. */
@RunWith(RobolectricTestRunner.class)
public class AppH5ActivityTest {

    private static AppH5Activity shown() {
        return Robolectric.buildActivity(AppH5Activity.class, started()).setup().get();
    }

    private static String loaded(AppH5Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** Calls the bridge as the page's script does. */
    private static void js(AppH5Activity page, String method, String arg) throws Exception {
        // The bridge is looked up by name among the WebView's registered interfaces, and its
        // method is found by reflection, as the script would call it. setAccessible lets the call
        // go through even when the bridge class is not public.
        Object send = shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("Send");
        Method m = send.getClass().getMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(send, arg);
    }

    @Test
    public void bridgePushesNextPageAndGoesBack() throws Exception {
        // A bare activity stands in as the caller that starts the list page.
        AppH5Activity.startDriverRequestList(Robolectric.setupActivity(Activity.class), 1, "L77"); // as the my-lines row does
        AppH5Activity list = shown();
        js(list, "pushNextView", "{\"title\":\"Driver Wang\",\"url\":\"/#/pages/driver_info\",\"exstring\":\"driverId=9\"}");
        AppH5Activity driver = shown();
        assertTrue(StartApp.show(driver), StartApp.show(driver).contains("Driver Wang"));
        // The exstring is appended to the url after "?" and is followed by "&".
        assertTrue(loaded(driver), loaded(driver).contains("/#/pages/driver_info?driverId=9&"));
        // This is called on the list page with an empty string that is not JSON; only the error
        // toast is checked.
        js(list, "pushNextView", "");
        assertEquals("系统错误，请联系管理员", ShadowToast.getTextOfLatestToast());
        js(driver, "backAction", "");
        // backAction finishes the driver page while the list page beneath it stays open.
        assertTrue(driver.isFinishing() && !list.isFinishing());

        // a full address (type 3; no screen opens one yet) is loaded as given
        AppH5Activity.startWebPage(list, 3, "Rules", "https://example.org/rules", null);
        assertEquals("https://example.org/rules", loaded(shown()));
    }
}
