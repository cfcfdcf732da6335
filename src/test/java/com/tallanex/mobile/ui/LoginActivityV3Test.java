package com.tallanex.mobile.ui;

import static com.tallanex.mobile.AppDriver.nextScreen;
import static com.tallanex.mobile.AppDriver.server;
import static com.tallanex.mobile.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.StartApp;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.EventMessage;
import com.tallanex.mobile.prefs.AppPrefs;
import com.tallanex.mobile.request.VerifyCodeTask;
import com.tallanex.mobile.view.CodeView;

import org.junit.Test;
import shuttle.server.Users;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Logging in from the main shell's "me" tab: by SMS code, and by WeChat. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityV3Test {

    /** Starts the app with the consent given and no session, and taps the "me" tab, which asks to log in. */
    private static LoginActivityV3 openLogin() throws Exception {
        AppPrefs.setBoolean(RuntimeEnvironment.getApplication(), "privcy_protocol", true);
        tap(StartApp.launch(), R.id.main_tab3_iv);
        return nextScreen(LoginActivityV3.class);
    }

    private static void typeCode(CodeView view, String code) {
        for (int i = 0; i < 4; i++) {
            ((EditText) view.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void smsCodeLogsInAfterTheAgreementTick() throws Exception {
        String phone = "13900004011";
        LoginActivityV3 login = openLogin();
        ((EditText) login.findViewById(R.id.logon_v4_phone_et)).setText(phone);
        assertEquals("139 0000 4011", ((EditText) login.findViewById(R.id.logon_v4_phone_et)).getText().toString());
        tap(login, R.id.login_v3_phone_tv);
        assertNull("no code screen before the agreement is ticked", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(login, R.id.login_v3_agree_iv);
        tap(login, R.id.login_v3_phone_tv);

        CodeActivityV3 codeScreen = nextScreen(CodeActivityV3.class);
        Users users = server().users;
        AppDriver.waitFor(() -> users.lastSmsCode(phone) != null && !codeScreen.findViewById(R.id.get_code_tv).isEnabled());
        TextView resend = codeScreen.findViewById(R.id.get_code_tv);
        String before = resend.getText().toString();
        AppDriver.idle(2000);
        assertTrue(before + " -> " + resend.getText(), resend.getText().toString().startsWith("5"));
        assertFalse(before.equals(resend.getText().toString()));

        String code = server().users.lastSmsCode(phone);
        typeCode(codeScreen.findViewById(R.id.code_view), code.equals("1234") ? "4321" : "1234");
        AppDriver.waitFor(() -> StartApp.show(codeScreen).contains("验证码错误"));
        assertFalse(BaseApplication.getInstance().isLoggedIn());

        typeCode(codeScreen.findViewById(R.id.code_view), code);
        nextScreen(UserInfoInitActivity.class);
        assertTrue(BaseApplication.getInstance().isLoggedIn());
        assertEquals(server().users.userIdOf(phone), BaseApplication.getInstance().getUserConfig().getUserId());
        assertTrue(codeScreen.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void weChatCodeLogsInTheBoundAccount() throws Exception {
        String phone = "13900004012";
        String userId = AppDriver.signIn(phone);
        VerifyCodeTask bind = new VerifyCodeTask();
        String bindCode = server().users.issueWechatCode("wx-open-4012");
        assertEquals(101, AppDriver.reply(bind, () -> bind.requestVerifyCode(bindCode)).what);
        BaseApplication.getInstance().getUserConfig().setToken("");
        BaseApplication.getInstance().getUserConfig().setUserId("");
        BaseApplication.getInstance().setLoggedIn(false);

        LoginActivityV3 login = openLogin();
        tap(login, R.id.login_v3_agree_iv);
        tap(login, R.id.login_v3_wechat_iv);
        assertEquals(login.getString(R.string.we_chat_login_not_install), ShadowToast.getTextOfLatestToast());

        // What WXEntryActivity posts when WeChat answers the SendAuth request.
        EventBusHelper.getInstance().post(new EventMessage(1, 0, "", server().users.issueWechatCode("wx-open-4012")));
        AppDriver.waitFor(login::isFinishing);
        assertTrue(BaseApplication.getInstance().isLoggedIn());
        assertEquals(userId, BaseApplication.getInstance().getUserConfig().getUserId());
        assertFalse(BaseApplication.getInstance().getUserConfig().getToken().isEmpty());
    }
}
