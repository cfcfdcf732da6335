package com.tallanex.mobile.ui;

import static com.tallanex.mobile.AppDriver.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;

import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.MainActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.request.ResultOnlyRequestC;
import com.tallanex.mobile.request.VerifyCodeRequest;
import com.tallanex.mobile.util.HashUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings (MeFragment opens it with a plain intent). */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
    }

    static void changePassword(String oldPw, String newPw, boolean accepted) throws Exception {
        tap(open(), R.id.info_modifypw_layout);
        ResetPasswordActivity reset = nextScreen(ResetPasswordActivity.class);
        ((EditText) reset.findViewById(R.id.register_pw_ed)).setText(oldPw);
        ((EditText) reset.findViewById(R.id.register_password_ed)).setText(newPw);
        ((EditText) reset.findViewById(R.id.register_password_again_ed)).setText(newPw);
        tap(reset, R.id.reset_passord_sure_btn);
        idle(1500);
        assertEquals(accepted, reset.isFinishing());
    }

    @Test
    public void changePasswordNeedsTheCurrentOne() throws Exception {
        String phone = "13900081061";
        signIn(phone);
        VerifyCodeRequest sms = new VerifyCodeRequest(); // the account gets a password through "forgot password"
        reply(sms, () -> sms.requestVerifyCode(phone, 2));
        JSONObject body = new JSONObject().put("baseParam", new JSONObject().put("phoneNum", phone))
                .put("password", HashUtils.sign("pw-1")).put("checkNum", server().users.lastSmsCode(phone)).put("appopType", 1);
        ResultOnlyRequestC find = new ResultOnlyRequestC();
        assertEquals(101, reply(find, () -> find.post(ApiUrls2.FIND_PASSWORD_URL, new ByteArrayEntity(body.toString().getBytes()))).what);

        changePassword("pw-1", "pw-2", true);
        changePassword("pw-1", "pw-3", false); // no longer the current password
        changePassword("pw-2", "pw-3", true);
    }

    @Test
    public void rowsOpenTheirScreensAndLogoutClearsTheSession() throws Exception {
        signIn("13900081062");
        tap(open(), R.id.info_modifyinfo_layout);
        assertEquals("check_info", nextScreen(ChildInfoActivity.class).getIntent().getStringExtra("flag"));
        tap(open(), R.id.info_about_layout);
        nextScreen(AboutActivity.class);
        tap(open(), R.id.setting_privacy_layout);
        nextScreen(PrivacyActivity.class);
        tap(open(), R.id.info_customer_layout);
        assertEquals(Conversation.ConversationType.APP_PUBLIC_SERVICE, RongIM.getInstance().getLastOpened().getConversationType());
        tap(open(), R.id.info_share_layout);
        nextScreen(ShareActivity.class);

        tap(open(), R.id.setting_logout_btn);
        nextScreen(MainActivity.class);
        BaseApplication app = BaseApplication.getInstance();
        assertFalse(app.isLoggedIn());
        assertEquals("", app.getUserConfig().getToken());
        assertNull(app.getLoginModel().appUser);
    }
}
