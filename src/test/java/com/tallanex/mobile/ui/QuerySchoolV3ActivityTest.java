package com.tallanex.mobile.ui;

import static com.tallanex.mobile.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.request.UserInfoTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** School pickers nothing in the code opens: built from the manifest with the extras they read. */
@RunWith(RobolectricTestRunner.class)
public class QuerySchoolV3ActivityTest {

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    static void pick(Activity screen, int edit, int list, String keyword) throws Exception {
        ((EditText) screen.findViewById(edit)).setText(keyword);
        ListView found = screen.findViewById(list);
        waitFor(() -> found.getAdapter().getCount() > 0);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
    }

    @Test
    public void pickedSchoolIsReturnedToTheCaller() throws Exception {
        signIn("13900081111");
        QuerySchoolV3Activity screen = open(QuerySchoolV3Activity.class, new Intent());
        pick(screen, R.id.search_school_et, R.id.search_school_listview, "外国语");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        PoiItem school = shadowOf(screen).getResultIntent().getParcelableExtra("selectedPoiItem");
        assertEquals("云澜外国语学校", school.getTitle());
    }

    @Test
    public void searchAddressSavesAPickedSchool() throws Exception {
        signIn("13900081112");
        SearchAddressActivity screen = open(SearchAddressActivity.class, new Intent().putExtra("type", 3));
        pick(screen, R.id.search_address_et, R.id.search_address_listview, "青石实验");
        tap(screen, R.id.activity_search_save_tv);
        waitFor(screen::isFinishing);
        UserInfoTask info = new UserInfoTask();
        reply(info, info::requestUserInfo);
        assertEquals("青石实验学校", BaseApplication.getInstance().getLoginModel().appUser.school.schoolName);
    }
}
