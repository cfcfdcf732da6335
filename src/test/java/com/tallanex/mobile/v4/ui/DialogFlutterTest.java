/*
 * Checks the popup screen that hosts a Flutter page: each popup is started with route "popview",
 * pushes a JSON description of itself on the native_post channel, and its "closePopView" call does
 * what the popup's button stands for. Three popups are driven in turn for one signed-in family
 * with two lines: the line-created popup shares an invite, the limit popup switches to the line
 * map, and the popup from the Me tab carries the user id. LineScreens subscribes to the event bus
 * and records what is posted, so the popups' verdicts are checked as one ordered list.
 */
package com.tallanex.mobile.v4.ui;

import static com.tallanex.mobile.v4.ui.Family.call;
import static com.tallanex.mobile.v4.ui.Family.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.event.CreateLineEvent;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.IntegerEvent;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The 2000dp-tall screen gives lists room to lay out many rows, which the getChildAt call on the
 * Me tab's list relies on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class DialogFlutterTest {

    /** Stands for the line screens that wait for a popup's verdict (cancel the order, leave the screen). */
    public static class LineScreens {
        /**
         * Each event is recorded in arrival order as a prefix plus its number; for example,
         * CreateLineEvent type 2 becomes "line2". This lets the whole sequence be checked with one
         * string compare.
         */
        final List<String> heard = new ArrayList<>();

        @Subscribe
        public void on(CreateLineEvent e) {
            heard.add("line" + e.type);
        }

        @Subscribe
        public void on(IntegerEvent e) {
            heard.add("int" + e.value);
        }
    }

    /**
     * Checks that the intent targets the popup with route popview, builds the activity through
     * setup, then appends what the page pushes into the caller's list, so one list can be cleared
     * and reused across popups.
     */
    private static DialogFlutter popup(Intent intent, List<Object> firstMessage) throws Exception {
        assertEquals(DialogFlutter.class.getName(), intent.getComponent().getClassName());
        assertEquals("popview", intent.getStringExtra("route"));
        DialogFlutter popup = Robolectric.buildActivity(DialogFlutter.class, intent).setup().get();
        firstMessage.addAll(Family.listen(popup));
        return popup;
    }

    @Test
    public void popupsShowTheirTypeAndTheirCloseDoesWhatTheyStandFor() throws Exception {
        Family.signUp("13900007401");
        String lineId = Family.createLine(0, 111.30);
        Family.createLine(0, 111.32);
        Family.installWeChat();
        MainV4Activity main = (MainV4Activity) Family.start();
        LineScreens lineScreens = new LineScreens();
        EventBusHelper.getInstance().registerIfAbsent(lineScreens);

        // a line was just created: the my-lines tab with the "created" popup, whose button shares the line
        EventBusHelper.getInstance().post(new CreateLineEvent(0, lineId, "123456"));
        assertTrue(main.getMyLineFragment().isVisible());
        List<Object> got = new ArrayList<>();
        DialogFlutter created = popup(started(), got);
        JSONObject shown = new JSONObject((String) got.get(0));
        assertEquals("createdLineSuccess", shown.getString("type"));
        assertEquals(lineId, shown.getJSONObject("data").getString("lineId"));
        Map<String, Object> invite = new HashMap<>();
        invite.put("type", "invited");
        invite.put("lineId", lineId);
        invite.put("inviteCode", "123456");
        // The native side answers true. The map's type "invited" makes the app start a share whose
        // web-page URL extra ends with the line id and invite code.
        assertEquals(true, call(created, "closePopView", invite));
        assertTrue(started().getStringExtra("_wxwebpageobject_webpageUrl").endsWith("lineId=" + lineId + "&inviteCode=123456"));
        assertTrue(created.isFinishing());

        // two lines: "create" shows the limit popup; its button opens the line map
        AppDriver.idle(100);
        main.getMyLineFragment().getView().findViewById(R.id.create_new_line_tv).performClick();
        got.clear();
        DialogFlutter overTwo = popup(started(), got);
        // With the two lines made in setup, the create tap yields the limit popup, whose data
        // carries addOrCreated "1".
        assertEquals("1", new JSONObject((String) got.get(0)).getJSONObject("data").getString("addOrCreated"));
        // The plain string argument "createLine", rather than a map, is what switches the shell to
        // busLineFragment once the idle has passed.
        call(overTwo, "closePopView", "createLine");
        AppDriver.idle(200);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("busLineFragment").isVisible());

        // the kefu popup from the Me tab knows the user; other popups' verdicts reach the line screens
        AppDriver.tap(main, R.id.main_tab3_iv);
        AppDriver.idle(100);
        View me = main.getSupportFragmentManager().findFragmentByTag("meV4Fragment").getView();
        ((RecyclerView) me.findViewById(R.id.recyclerView)).getChildAt(3).performClick();
        got.clear();
        DialogFlutter kefu = popup(started(), got);
        // Unlike the created popup, this popup's pushed JSON has userId at the top level rather
        // than under data.
        assertEquals(BaseApplication.getInstance().getUserConfig().getUserId(), new JSONObject((String) got.get(0)).getString("userId"));
        call(kefu, "closePopView", "cancleLine");
        call(kefu, "closePopView", "exitNowView");
        // After line0 from the post above, the three remaining events come from the later tap and
        // closes, in that order, ending with an IntegerEvent of 0.
        assertEquals("[line0, line2, line3, int0]", lineScreens.heard.toString());
        // The bus is a shared instance, so unregistering keeps this subscriber from collecting
        // events in later tests.
        EventBusHelper.getInstance().unregister(lineScreens);
    }
}
