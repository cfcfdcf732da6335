package com.tallanex.mobile.ui;

import static com.tallanex.mobile.AppDriver.server;
import static com.tallanex.mobile.AppDriver.tap;
import static com.tallanex.mobile.AppDriver.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.request.ActionTask;
import com.tallanex.mobile.util.HashUtils;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;
import org.junit.Test;
import shuttle.server.Users;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Register (type 1, behind the protocol dialog) and recover the password (type 2); nothing in the code opens this screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static RegisterActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    /** Types the phone, asks for the SMS code, types it and the password, and confirms. */
    private static void submit(RegisterActivity screen, String phone, String password) throws Exception {
        ((EditText) screen.findViewById(R.id.register_account_ed)).setText(phone);
        tap(screen, R.id.register_sendcode_tv);
        Users users = server().users;
        AppDriver.waitFor(() -> users.lastSmsCode(phone) != null);
        ((EditText) screen.findViewById(R.id.register_code_ed)).setText(server().users.lastSmsCode(phone));
        ((EditText) screen.findViewById(R.id.password_ed)).setText(password);
        tap(screen, R.id.register_sure_btn);
    }

    @Test
    public void registerThenRecoverWithSignedPasswords() throws Exception {
        String phone = "13900004021";
        RegisterActivity declined = open(1);
        tapInDialog(R.id.dialog_cancel);
        assertTrue(declined.isFinishing());

        RegisterActivity register = open(1);
        tapInDialog(R.id.dialog_ok);
        submit(register, phone, "first1");
        AppDriver.nextScreen(UserInfoInitActivity.class);
        assertEquals(server().users.userIdOf(phone), BaseApplication.getInstance().getUserConfig().getUserId());

        RegisterActivity recover = open(2);
        submit(recover, phone, "second2");
        AppDriver.waitFor(recover::isFinishing);

        // The server keeps the signed password: changing it needs the signed new one as the old.
        ActionTask change = new ActionTask();
        JSONObject body = new JSONObject().put("baseParam", change.buildBaseParam())
                .put("oldPassword", HashUtils.sign("second2")).put("newPassword", HashUtils.sign("third3"));
        assertEquals(101, AppDriver.reply(change, () -> change.post(ApiUrls2.MODIFY_PASSWORD_URL,
                new ByteArrayEntity(body.toString().getBytes()))).what);
    }
}
