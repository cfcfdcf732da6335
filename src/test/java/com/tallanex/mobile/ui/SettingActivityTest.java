/*
 * Robolectric tests for SettingActivity and the screens its rows lead to, using AppDriver helpers
 * against the test server. changePassword opens a new settings screen on each call and judges
 * acceptance by whether the reset screen finishes. loaded reads the address a page's WebView last
 * loaded. The tests cover password changes, row navigation and logout, the privacy and push
 * toggles, and the web and agreement pages.
 */
package com.tallanex.mobile.ui;

import static com.tallanex.mobile.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.*;

import com.igexin.sdk.PushManager;
import com.tallanex.mobile.*;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.request.*;
import com.tallanex.mobile.util.HashUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Settings and the pages it leads to (MeFragment opens it with a plain intent). */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Each call opens a new settings screen, so every tap starts from a freshly created one.
     */
    static SettingActivity settings() {
        return open(SettingActivity.class, new Intent());
    }

    static void changePassword(String oldPw, String newPw, boolean accepted) throws Exception {
        tap(settings(), R.id.info_modifypw_layout);
        ResetPasswordActivity reset = nextScreen(ResetPasswordActivity.class);
        ((EditText) reset.findViewById(R.id.register_pw_ed)).setText(oldPw);
        ((EditText) reset.findViewById(R.id.register_password_ed)).setText(newPw);
        ((EditText) reset.findViewById(R.id.register_password_again_ed)).setText(newPw);
        tap(reset, R.id.reset_passord_sure_btn);
        // A fixed idle of 1.5 seconds gives the server's reply time to arrive. A refused change
        // has no finish to wait for, so the test cannot wait on finishing.
        idle(1500);
        assertEquals(accepted, reset.isFinishing());
    }

    static String loaded(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void changePasswordNeedsTheCurrentOne() throws Exception {
        String phone = "13900081061";
        signIn(phone);
        VerifyCodeRequest sms = new VerifyCodeRequest(); // the account gets a password through "forgot password"
        reply(sms, () -> sms.requestVerifyCode(phone, 2));
        // The body sets pw-1, signed with HashUtils.sign, using the SMS code the test server last
        // sent to this phone.
        JSONObject body = new JSONObject().put("baseParam", new JSONObject().put("phoneNum", phone))
                .put("password", HashUtils.sign("pw-1")).put("checkNum", server().users.lastSmsCode(phone)).put("appopType", 1);
        ResultOnlyRequestC find = new ResultOnlyRequestC();
        // A what of 101 means the password was set, so pw-1 is now the current password.
        assertEquals(101, reply(find, () -> find.post(ApiUrls2.FIND_PASSWORD_URL, new ByteArrayEntity(body.toString().getBytes()))).what);

        changePassword("pw-1", "pw-2", true);
        changePassword("pw-1", "pw-3", false); // no longer the current password
        // After the refused attempt, pw-2 is still current and can be changed.
        changePassword("pw-2", "pw-3", true);
    }

    @Test
    public void rowsOpenTheirScreensAndLogoutClearsTheSession() throws Exception {
        signIn("13900081062");
        tap(settings(), R.id.info_modifyinfo_layout);
        assertEquals("check_info", nextScreen(ChildInfoActivity.class).getIntent().getStringExtra("flag"));
        tap(settings(), R.id.info_about_layout);
        nextScreen(AboutActivity.class);
        tap(settings(), R.id.setting_privacy_layout);
        nextScreen(PrivacyActivity.class);
        tap(settings(), R.id.info_customer_layout);
        // The customer row opens a conversation, not an activity. The test checks the type of the
        // conversation RongIM opened last.
        assertEquals(Conversation.ConversationType.APP_PUBLIC_SERVICE, RongIM.getInstance().getLastOpened().getConversationType());
        tap(settings(), R.id.info_share_layout);
        nextScreen(ShareActivity.class);

        // Logout must land on MainActivity and leave no login, an empty token and no user in the
        // session.
        tap(settings(), R.id.setting_logout_btn);
        nextScreen(MainActivity.class);
        BaseApplication app = BaseApplication.getInstance();
        assertFalse(app.isLoggedIn());
        assertEquals("", app.getUserConfig().getToken());
        assertNull(app.getLoginModel().appUser);
    }

    @Test
    public void privacyVisibilityIsSetOnTheServerAndPushFollowsTheToggle() throws Exception {
        signIn("13900081071");
        PrivacyActivity screen = open(PrivacyActivity.class, new Intent());
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing()); // the saved setting has loaded
        ImageView hidden = screen.findViewById(R.id.activity_privacy_setting_img);
        tap(screen, R.id.activity_privacy_setting_img); // the box changes once the server has answered
        // The box is compared by the drawable resource it was created from. It turns pressed only
        // after the server has answered.
        waitFor(() -> shadowOf(hidden.getDrawable()).getCreatedFromResId() == R.drawable.img_select_pressed_bg);
        // A newly opened screen must load the pressed state as well, so the setting was kept
        // beyond the first screen.
        ImageView shown = open(PrivacyActivity.class, new Intent()).findViewById(R.id.activity_privacy_setting_img);
        waitFor(() -> shadowOf(shown.getDrawable()).getCreatedFromResId() == R.drawable.img_select_pressed_bg);
        tap(screen, R.id.activity_privacy_setting_img);
        waitFor(() -> shadowOf(hidden.getDrawable()).getCreatedFromResId() == R.drawable.img_select_normal_bg);

        // The push toggle starts from whatever state the config holds. It must flip both the
        // stored flag and the push SDK's own state.
        boolean on = BaseApplication.getInstance().getUserConfig().isPushEnabled();
        tap(screen, R.id.activity_privacy_push_img);
        assertEquals(!on, BaseApplication.getInstance().getUserConfig().isPushEnabled());
        assertEquals(!on, PushManager.getInstance().isPushTurnedOn(screen));
    }

    @Test
    public void aboutFaqWebAndProtocolPages() throws Exception {
        AboutActivity about = open(AboutActivity.class, new Intent());
        tap(about, R.id.layout_ys_protocol);
        assertEquals("http://www.schoolapp.example/agreement/privacy_policy.html", loaded(nextScreen(StoryActivity.class)));
        tap(open(ProblemActivity.class, new Intent()), R.id.layout_do_what);
        assertEquals(ApiUrls.DO_WHAT_URL, loaded(nextScreen(StoryActivity.class)));
        // With CALL_PHONE granted, tapping the phone row starts an activity whose data is the dial
        // uri.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(about, R.id.about_customer_phone);
        assertEquals("tel:4000000000", shadowOf(about).getNextStartedActivity().getDataString());

        // The publicity overlay service opens web pages from outside an activity.
        WebViewActivity.start(RuntimeEnvironment.getApplication(), "Notice", "http://www.schoolapp.example/ad/1.html");
        // Started from the application context, WebViewActivity must still open and load the given
        // page.
        assertEquals("http://www.schoolapp.example/ad/1.html", loaded(nextScreen(WebViewActivity.class)));
        String text = ((TextView) open(UserProtocolActivity.class, new Intent()).findViewById(R.id.tv_user_arg)).getText().toString();
        // Only the agreement's opening title line is checked.
        assertTrue(text.startsWith("乐途用户协议\n"));
    }
}
