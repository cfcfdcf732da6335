package com.tallanex.mobile.ui;

import static com.tallanex.mobile.AppDriver.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.core.PoiItemV2;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.request.UserInfoTask;
import com.tallanex.mobile.ui.route.SamSchoolLineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** School search (MyRouteActivity opens it with a plain intent). */
@RunWith(RobolectricTestRunner.class)
public class SearchSchoolActivityTest {

    @Test
    public void pickedSchoolIsSavedAndItsLinesOpen() throws Exception {
        signIn("13900081101");
        SearchSchoolActivity screen = Robolectric.buildActivity(SearchSchoolActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchSchoolActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.search_address_et)).setText("明湖小学");
        ListView schools = screen.findViewById(R.id.search_school_listview);
        waitFor(() -> schools.getAdapter().getCount() > 0);
        schools.performItemClick(schools.getAdapter().getView(0, null, schools), 0, 0);

        SamSchoolLineActivity lines = nextScreen(SamSchoolLineActivity.class);
        assertEquals("云澜市明湖小学", ((PoiItemV2) lines.getIntent().getParcelableExtra("schoolPoi")).getTitle());
        assertEquals("云澜市明湖小学", BaseApplication.getInstance().getUserConfig().getSchoolName());
        UserInfoTask info = new UserInfoTask();
        assertEquals(101, reply(info, info::requestUserInfo).what);
        assertEquals("云澜市明湖小学", BaseApplication.getInstance().getLoginModel().appUser.school.schoolName);
    }
}
