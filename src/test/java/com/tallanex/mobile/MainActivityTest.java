/*
 * Signs a parent in through AppDriver, opens MainActivity and checks what it does for that user:
 * IM token fetch and connection with the push channel upload, the unread badge, a newcomer offer
 * made once, the drawer menu, and a back key that asks before quitting. Each test signs in with
 * its own phone number.
 */
package com.tallanex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.igexin.sdk.PushManager;
import com.tallanex.mobile.ui.InvitateFriendActivity;
import com.tallanex.mobile.ui.SpareContactActivity;
import com.tallanex.mobile.ui.ad.NewPeopleActivity;
import com.tallanex.mobile.ui.ad.NewPrivilegeActivity;
import com.tallanex.mobile.ui.address.ComAddressActivity;
import com.tallanex.mobile.ui.pay.MyWalletActivity;
import com.tallanex.mobile.ui.route.MyRouteActivity;
import com.tallanex.mobile.view.QRcodeDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/** The older main screen, as ParentInfoActivity opens it for a signed-in parent. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Every controller built here, including both opens in the newcomer test, so close() can reach
     * them all.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    private MainActivity open() {
        // setup() takes the screen through create, start and resume, so its start-up work has
        // begun when open() returns.
        opened.add(Robolectric.buildActivity(MainActivity.class, new Intent(BaseApplication.getInstance(), MainActivity.class)).setup());
        return opened.get(opened.size() - 1).get();
    }

    /** Closed screens leave the app's event bus, which outlives a test. */
    @After
    public void close() {
        for (ActivityController<MainActivity> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void withoutImTokenFetchesItConnectsAndUploadsPushChannel() throws Exception {
        String uid = AppDriver.signIn("13900110001");
        BaseApplication app = BaseApplication.getInstance();
        // Blanking the token makes the screen fetch one before it can connect.
        app.getUserConfig().setRyToken("");
        app.setClientId(PushManager.getInstance().getClientid(app));
        open();
        AppDriver.waitFor(() -> uid.equals(RongIMClient.getInstance().getCurrentUserId()));
        // The fetched token must begin with the user id and a colon, so the blank set above has
        // been replaced.
        assertTrue(app.getUserConfig().getRyToken().startsWith(uid + ":"));
        AppDriver.waitFor(app::isChannelUploaded);
    }

    @Test
    public void unreadPrivateMessageShowsDotAndBadge() throws Exception {
        AppDriver.signIn("13900110002");
        MainActivity main = open();
        // A private message from another user arrives through the IM client, with no content
        // needed.
        RongIMClient.getInstance().receiveMessage(new Message(Conversation.ConversationType.PRIVATE, "10001", "10001", null));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_count_tv).getVisibility());
        // The last broadcast sent carries the unread count as badge_count, here 1 for the one
        // message.
        List<Intent> sent = shadowOf(BaseApplication.getInstance()).getBroadcastIntents();
        assertEquals(1, sent.get(sent.size() - 1).getIntExtra("badge_count", -1));
    }

    @Test
    public void sessionCheckOffersNewcomerPrivilegeOnce() throws Exception {
        AppDriver.signIn("13900110003");
        open();
        // Waits for a dialog that has the ok button, since a dialog without it may appear first.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_tv) != null);
        AppDriver.tapInDialog(R.id.dialog_ok_tv);
        Intent next = AppDriver.nextScreen(NewPrivilegeActivity.class).getIntent();
        assertEquals(1, next.getIntExtra("status", -1));
        // Clears the dialog record so a dialog from the first open can't count as one from the
        // second.
        ShadowDialog.reset();
        open();
        // After a second with the same user, no dialog with an ok button may appear, so the offer
        // is made only once.
        AppDriver.idle(1000);
        assertTrue(ShadowDialog.getLatestDialog() == null
                || ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_tv) == null);
    }

    @Test
    public void meOpensDrawerAndBackAsksBeforeQuittingIm() throws Exception {
        String uid = AppDriver.signIn("13900110004");
        MainActivity main = open();
        AppDriver.tap(main, R.id.main_me_rl);
        AppDriver.idle(400);
        assertTrue(main.dragLayout.isOpened());
        assertEquals(View.VISIBLE, main.findViewById(R.id.drag_crl_bg).getVisibility());
        // Each row of the drawer's menu asks for its screen by action; on a device an unanswered action throws.
        shadowOf(BaseApplication.getInstance()).checkActivities(true);
        Class<?>[] screens = {MyRouteActivity.class, MyWalletActivity.class, SpareContactActivity.class,
                ComAddressActivity.class, InvitateFriendActivity.class, NewPeopleActivity.class};
        ListView rows = main.findViewById(R.id.fragment_me_v3_listview);
        for (int row = 0; row < screens.length; row++) {
            // Rows are clicked in order and each started intent is resolved through the package
            // manager, so its action must map to the expected class.
            rows.performItemClick(rows.getChildAt(row), row, rows.getItemIdAtPosition(row));
            Intent sent = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
            assertEquals(screens[row].getName(), main.getPackageManager().resolveActivity(sent, 0).activityInfo.name);
        }
        AppDriver.tap(main, R.id.info_ewm_img);
        assertTrue(ShadowDialog.getLatestDialog() instanceof QRcodeDialog);
        // Back is consumed and only asks: the screen keeps running and IM stays connected until
        // the quit is confirmed.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(main.isFinishing());
        assertEquals(uid, RongIMClient.getInstance().getCurrentUserId());
        AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming finishes the screen and, after the looper runs, leaves IM with no current
        // user.
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(100);
        assertTrue(main.isFinishing());
        assertEquals(null, RongIMClient.getInstance().getCurrentUserId());
    }
}
