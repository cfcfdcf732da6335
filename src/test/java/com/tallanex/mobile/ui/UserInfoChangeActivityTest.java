package com.tallanex.mobile.ui;

import static com.tallanex.mobile.AppDriver.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.model.AppUserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Nickname and relation (MyInfoV3Activity opens it with a plain intent). */
@RunWith(RobolectricTestRunner.class)
public class UserInfoChangeActivityTest {

    @Test
    public void savesNicknameAndRelationPickedFromServerList() throws Exception {
        signIn("13900081011");
        UserInfoChangeActivity screen = Robolectric.buildActivity(UserInfoChangeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInfoChangeActivity.class)).setup().get();
        waitFor(() -> screen.relationList != null);
        tap(screen, R.id.parentinfo_relation_tv);
        LinearLayout options = screen.findViewById(R.id.parentinfo_relation_layout);
        options.getChildAt(2).performClick(); // second relation row (rows alternate with dividers)
        assertEquals("妈妈", ((TextView) screen.findViewById(R.id.parentinfo_relation_tv)).getText().toString());
        ((EditText) screen.findViewById(R.id.childinfo_xiaoming_ed)).setText("Lily");
        tap(screen, R.id.parentinfo_sure_btn);
        waitFor(screen::isFinishing);
        AppUserModel user = BaseApplication.getInstance().getLoginModel().appUser;
        assertEquals("Lily", user.kidName);
        assertEquals(2, user.childRelation.code);
    }
}
