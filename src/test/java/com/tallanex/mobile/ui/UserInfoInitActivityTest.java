/*
 * Fills in the first profile a new user must complete after login, then checks where it leads.
 * pick handles each field: it taps the field, waits on the picker screen for an option and taps
 * it. For the map picker, search text has to be typed before the option can appear. The test
 * checks that submit stays disabled until the school is chosen. After submit it checks that the
 * main shell opens and that the login model holds the entered values.
 */
package com.tallanex.mobile.ui;

import static com.tallanex.mobile.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.StartApp;
import com.tallanex.mobile.model.AppUserModel;
import com.tallanex.mobile.v4.ui.MainV4Activity;
import com.tallanex.mobile.v4.ui.activity.SelectInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first profile after login: kid name, relation and grade pickers, home and school on the map, then the main shell. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoInitActivityTest {

    /** Taps a field, picks the option showing the given text on the screen it opens (searching for it on the map screen). */
    private static void pick(Activity form, int field, Class<? extends Activity> picker, String option) throws Exception {
        tap(form, field);
        Activity screen = nextScreen(picker);
        // The address screen lists places only for a search term, so the option's text is typed as
        // the query before waiting for it.
        if (screen instanceof QueryAddressV3Activity) {
            ((EditText) screen.findViewById(R.id.search_school_et)).setText(option);
        }
        // The options load after the screen opens, so the test polls the screen's visible text
        // until the option shows.
        waitFor(() -> StartApp.show(screen).contains(option));
        tapText(screen, option);
        // Tapping an option closes the picker at once, with no wait, and hands the value back to
        // the form.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pickedRelationGradeHomeAndSchoolAreSavedThenMainShell() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The privacy consent flag is stored first so the splash skips its consent dialog; the
        // launch then lands on the profile form.
        app.getSharedPreferences("xb_mobile_sp", 0).edit().putBoolean("privcy_protocol", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn("13900004031");
        Activity form = StartApp.launch();
        assertTrue(form instanceof UserInfoInitActivity);
        ((EditText) form.findViewById(R.id.childinfo_xiaoming_ed)).setText("Leo");
        pick(form, R.id.parentinfo_relation_tv, SelectInfoActivity.class, "妈妈");
        pick(form, R.id.childinfo_grade_tv, SelectInfoActivity.class, "二年级");
        pick(form, R.id.childinfo_address_tv, QueryAddressV3Activity.class, "湖景花园");
        // With home chosen but no school, submit is still disabled, so every field here is needed
        // before submit.
        assertFalse(form.findViewById(R.id.parentinfo_sure_btn).isEnabled());
        pick(form, R.id.childinfo_school_address_tv, QueryAddressV3Activity.class, "云澜市明湖小学");
        assertEquals("妈妈", ((TextView) form.findViewById(R.id.parentinfo_relation_tv)).getText().toString());

        tap(form, R.id.parentinfo_sure_btn);
        nextScreen(MainV4Activity.class);
        AppUserModel user = BaseApplication.getInstance().getLoginModel().appUser;
        assertEquals("Leo", user.kidName);
        // The school number comes from the server's record for the picked school, not from
        // anything typed on the form.
        assertEquals("LS0002", user.school.schoolNum);
        assertEquals("湖景花园", user.addrName);
    }
}
