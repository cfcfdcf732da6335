/*
 * Drives login flows from the app's launch through to a session, checked on BaseApplication's
 * logged-in flag and stored user id. openLogin reaches the login screen with consent stored and no
 * session. The SMS test goes through the agreement tick, the code screen's resend countdown, and
 * then a wrong and a right code. The WeChat test binds an open id first, logs out locally, and
 * feeds the login screen the event a WeChat reply produces. RegisterActivity is built directly,
 * and submit() fills its form for both registration and recovery.
 */
package com.tallanex.mobile.ui;

import static com.tallanex.mobile.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.StartApp;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.EventMessage;
import com.tallanex.mobile.request.ActionTask;
import com.tallanex.mobile.request.VerifyCodeTask;
import com.tallanex.mobile.util.HashUtils;
import com.tallanex.mobile.view.CodeView;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shuttle.server.Users;

/** Logging in from the main shell's "me" tab (SMS code, WeChat); registering and recovering the password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityV3Test {

    private final BaseApplication app = BaseApplication.getInstance();

    /** Starts the app with the consent given and no session, and taps the "me" tab, which asks to log in. */
    private static LoginActivityV3 openLogin() throws Exception {
        // Stores the consent flag in the preferences before launch, so the launch does not stop at
        // the consent step. commit writes it synchronously.
        RuntimeEnvironment.getApplication().getSharedPreferences("xb_mobile_sp", 0).edit().putBoolean("privcy_protocol", true).commit();
        tap(StartApp.launch(), R.id.main_tab3_iv);
        return nextScreen(LoginActivityV3.class);
    }

    /**
     * Puts one character into each of the code view's first four fields. A code shorter than four
     * characters makes substring throw.
     */
    private static void typeCode(CodeView view, String code) {
        for (int i = 0; i < 4; i++) {
            ((EditText) view.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void smsCodeLogsInAfterTheAgreementTick() throws Exception {
        String phone = "13900004011";
        Users users = server().users;
        LoginActivityV3 login = openLogin();
        EditText phoneField = login.findViewById(R.id.logon_v4_phone_et);
        phoneField.setText(phone);
        // The field reformats the typed number into 3-4-4 groups separated by spaces.
        assertEquals("139 0000 4011", phoneField.getText().toString());
        tap(login, R.id.login_v3_phone_tv);
        // Without the agreement tick, tapping phone login must start no activity at all.
        assertNull("agreement not ticked", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(login, R.id.login_v3_agree_iv);
        tap(login, R.id.login_v3_phone_tv);

        CodeActivityV3 codeScreen = nextScreen(CodeActivityV3.class);
        TextView resend = codeScreen.findViewById(R.id.get_code_tv);
        // Waits until the server has issued a code and the resend button is disabled. After two
        // idle seconds the label must have changed.
        waitFor(() -> users.lastSmsCode(phone) != null && !resend.isEnabled());
        String shown = resend.getText().toString();
        idle(2000);
        assertTrue(resend.getText().toString().startsWith("5") && !shown.contentEquals(resend.getText()));

        String code = users.lastSmsCode(phone);
        // Picks a code that cannot match: if the real code is 1234 it types 4321, otherwise it
        // types 1234.
        typeCode(codeScreen.findViewById(R.id.code_view), code.equals("1234") ? "4321" : "1234");
        waitFor(() -> StartApp.show(codeScreen).contains("验证码错误"));
        assertFalse(app.isLoggedIn());

        typeCode(codeScreen.findViewById(R.id.code_view), code);
        // The right code opens UserInfoInitActivity. The session then holds the server's user id
        // for this phone, and both login screens close.
        nextScreen(UserInfoInitActivity.class);
        assertTrue(app.isLoggedIn());
        assertEquals(users.userIdOf(phone), app.getUserConfig().getUserId());
        assertTrue(codeScreen.isFinishing() && login.isFinishing());
    }

    @Test
    public void weChatCodeLogsInTheBoundAccount() throws Exception {
        String userId = signIn("13900004012");
        VerifyCodeTask bind = new VerifyCodeTask();
        String bindCode = server().users.issueWechatCode("wx-open-4012");
        // Binds the WeChat open id to the signed-in account, using a code issued for that open id.
        assertEquals(101, reply(bind, () -> bind.requestVerifyCode(bindCode)).what);
        // Clearing the token and the flag logs out locally, while the binding stays on the server.
        app.getUserConfig().setToken("");
        app.setLoggedIn(false);

        LoginActivityV3 login = openLogin();
        tap(login, R.id.login_v3_agree_iv);
        tap(login, R.id.login_v3_wechat_iv);
        // With no WeChat app present the tap shows the not-installed toast, so the test posts the
        // reply event itself below.
        assertEquals(login.getString(R.string.we_chat_login_not_install), ShadowToast.getTextOfLatestToast());

        // What WXEntryActivity posts when WeChat answers the SendAuth request.
        EventBusHelper.getInstance().post(new EventMessage(1, 0, "", server().users.issueWechatCode("wx-open-4012")));
        // A fresh code for the bound open id must log in that same account and store a new token.
        waitFor(login::isFinishing);
        assertTrue(app.isLoggedIn());
        assertEquals(userId, app.getUserConfig().getUserId());
        assertFalse(app.getUserConfig().getToken().isEmpty());
    }

    /** RegisterActivity: type 1 registers, type 2 recovers the password; nothing in the code opens it. */
    private static RegisterActivity open(int type) {
        // setup() creates, starts and resumes the screen, so its opening dialog for type 1 is
        // already showing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    /** Types the phone, asks for the SMS code, types it and the password, and confirms. */
    private static void submit(RegisterActivity screen, String phone, String password) throws Exception {
        Users users = server().users;
        ((EditText) screen.findViewById(R.id.register_account_ed)).setText(phone);
        tap(screen, R.id.register_sendcode_tv);
        // Waits until the server records an SMS code for the phone, then types that code.
        waitFor(() -> users.lastSmsCode(phone) != null);
        ((EditText) screen.findViewById(R.id.register_code_ed)).setText(users.lastSmsCode(phone));
        ((EditText) screen.findViewById(R.id.password_ed)).setText(password);
        tap(screen, R.id.register_sure_btn);
    }

    @Test
    public void registerThenRecoverWithSignedPasswords() throws Exception {
        String phone = "13900004021";
        RegisterActivity declined = open(1);
        // Declining the type 1 dialog closes the screen.
        tapInDialog(R.id.dialog_cancel);
        assertTrue(declined.isFinishing());

        RegisterActivity register = open(1);
        tapInDialog(R.id.dialog_ok);
        submit(register, phone, "first1");
        nextScreen(UserInfoInitActivity.class);
        assertEquals(server().users.userIdOf(phone), app.getUserConfig().getUserId());
        assertTrue(app.isLoggedIn());

        RegisterActivity recover = open(2);
        // Recovery reuses the registered phone with a new password. The only on-screen sign of
        // success is the screen closing.
        submit(recover, phone, "second2");
        waitFor(recover::isFinishing);

        // The server keeps the signed password: changing it needs the signed new one as the old.
        ActionTask change = new ActionTask();
        // A reply of 101 with the signed second2 as the old password shows that recovery stored
        // second2.
        JSONObject body = new JSONObject().put("baseParam", change.buildBaseParam())
                .put("oldPassword", HashUtils.sign("second2")).put("newPassword", HashUtils.sign("third3"));
        assertEquals(101, reply(change, () -> change.post(ApiUrls2.MODIFY_PASSWORD_URL,
                new ByteArrayEntity(body.toString().getBytes()))).what);
    }
}
