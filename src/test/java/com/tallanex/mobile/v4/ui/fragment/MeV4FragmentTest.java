/*
 * Robolectric test of the third main tab's page. It signs up a user, publishes an ad notice on the
 * test server, starts the main screen on that tab and checks the header text. It then plays the
 * profile page's part: the page is sent the user, a task posts a new kid name to the server, and
 * main is paused and resumed until the header shows the new name. Last, it taps each header icon
 * and menu row in turn through open() and checks the screen each one starts. The checks cover
 * Flutter routes, a dialog type, a story screen, an advice form that must close after sending, and
 * the newcomer screen showing the ad.
 */
package com.tallanex.mobile.v4.ui.fragment;

import static com.tallanex.mobile.v4.ui.Family.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.R;
import com.tallanex.mobile.ScreenText;
import com.tallanex.mobile.StartApp;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.request.BaseTask;
import com.tallanex.mobile.ui.StoryActivity;
import com.tallanex.mobile.ui.ad.NewPeopleActivity;
import com.tallanex.mobile.v4.ui.ActivityFlutter;
import com.tallanex.mobile.v4.ui.DialogFlutter;
import com.tallanex.mobile.v4.ui.Family;
import com.tallanex.mobile.v4.ui.MainV4Activity;
import com.tallanex.mobile.v4.ui.activity.AdviceActivity;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // a tall screen: every menu row is laid out
public class MeV4FragmentTest {

    /** Taps as a person does (a moment apart: bound clicks are debounced), then the screen it started. */
    private static Intent open(View view) throws InterruptedException {
        view.performClick();
        // The started intent is read only after this idle, so the screen that this tap opens has
        // been recorded before it is fetched.
        AppDriver.idle(100);
        return started();
    }

    /**
     * Fails unless the intent targets ActivityFlutter, so every route check also checks the screen
     * class; it gives null when the intent carries no route extra.
     */
    private static String route(Intent intent) {
        assertEquals(ActivityFlutter.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("route");
    }

    @Test
    public void meTabRefreshesItsHeaderAndOpensEachRow() throws Exception {
        // The header checked below carries the same four digits that end this phone number.
        String userId = Family.signUp("13900007201");
        // Published before the app starts so that the newcomer screen opened at the end of the
        // test can find this title.
        AppDriver.server().notices.publishAd("Newcomer ride week", "http://img/ad.png", "http://ad");
        MainV4Activity main = (MainV4Activity) Family.start();
        AppDriver.tap(main, R.id.main_tab3_iv);
        AppDriver.idle(300);
        // The whole screen dump is the failure message, so a miss prints what was actually shown.
        assertTrue(StartApp.show(main), StartApp.show(main).contains("\"Kid7201妈妈\""));

        // the profile page (Flutter) gets the user, changes the kid's name on the server, and the user comes back
        ActivityFlutter info = Robolectric.buildActivity(ActivityFlutter.class, open(main.findViewById(R.id.go_to_info_iv))).setup().get();
        List<Object> pushed = Family.listen(info);
        // The first message pushed to the Flutter page must be of type "0" and carry the id
        // returned by signUp.
        assertEquals("0", new JSONObject((String) pushed.get(0)).getString("type"));
        assertEquals(userId, new JSONObject((String) pushed.get(0)).getString("userId"));
        // Plays the profile page: its parse step sends result 101 with empty text and reports 0.
        BaseTask profilePage = new BaseTask() {
            @Override
            public int parseResponse(JSONObject result) {
                sendStringResult(101, "");
                return 0;
            }
        };
        // The body is the task's base parameters plus the new kid name, posted as raw JSON bytes
        // to the update-user endpoint.
        JSONObject body = new JSONObject().put("baseParam", profilePage.buildBaseParam()).put("kidName", "Lulu");
        AppDriver.reply(profilePage, () -> profilePage.post(ApiUrls2.UPDATE_USER_INFO, new ByteArrayEntity(body.toString().getBytes())));
        // Pausing and then resuming main plays the return from the profile page; the header only
        // changes after this cycle reloads the user.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        ReflectionHelpers.callInstanceMethod(main, "onPostResume"); // resumes the tabs' fragments
        // Polls until the header shows the name stored on the server, so the reload may finish
        // asynchronously.
        AppDriver.waitFor(() -> ScreenText.of(main).contains("\"Lulu妈妈\""));

        // Each header icon must open ActivityFlutter with its own route.
        assertEquals("myChilds", route(open(main.findViewById(R.id.v4_fra_me_child_iv))));
        assertEquals("myContacts", route(open(main.findViewById(R.id.v4_fra_me_contact_iv))));
        assertEquals("recommend", route(open(main.findViewById(R.id.v4_frag_2_iv))));

        // Rows are taken by child position, which only works while every row is a laid-out child
        // of the list.
        RecyclerView rows = main.getSupportFragmentManager().findFragmentByTag("meV4Fragment").getView().findViewById(R.id.recyclerView);
        // Position matches row index 0 to 4; null marks row 3, which opens a DialogFlutter of type
        // "kefu" instead of a route.
        String[] routes = {"myTrips", "myOrders", "wallet", null, "setting"};
        for (int row = 0; row < routes.length; row++) {
            Intent next = open(rows.getChildAt(row));
            if (routes[row] != null) {
                assertEquals(routes[row], route(next));
            } else {
                assertEquals(DialogFlutter.class.getName(), next.getComponent().getClassName());
                assertEquals("kefu", next.getStringExtra("type"));
            }
        }
        // Row 5 lies past the array: it opens StoryActivity with the int extra "from" equal to 13.
        Intent faq = open(rows.getChildAt(5));
        assertEquals(StoryActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals(13, faq.getIntExtra("from", 0));

        // The advice screen is built from the intent the tap really produced, so it is checked
        // with the extras the app sent.
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class, open(rows.getChildAt(6))).setup().get();
        ((EditText) advice.findViewById(R.id.order_remark_et)).setText("The driver was late twice");
        AppDriver.tap(advice, R.id.title_right_tv);
        // Sending with the title-bar button must end with the screen finishing.
        AppDriver.waitFor(advice::isFinishing);

        NewPeopleActivity newcomers = Robolectric.buildActivity(NewPeopleActivity.class, open(main.findViewById(R.id.v4_frag_3_iv))).setup().get();
        AppDriver.waitFor(() -> ScreenText.of(newcomers).contains("Newcomer ride week"));
    }
}
