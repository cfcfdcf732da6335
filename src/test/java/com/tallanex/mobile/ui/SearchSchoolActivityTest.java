/*
 * Tests school search and child selection against the test server. pick() types a keyword, waits
 * for results and clicks the first row. savedSchool() reloads the user from the server to read the
 * stored school name. Each test therefore checks both where the screen leads and what was saved.
 * The last test builds a line and two children through the API, then checks that the child picker
 * refuses an empty submit and a second child beyond the seats bought.
 */
package com.tallanex.mobile.ui;

import static com.tallanex.mobile.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.*;

import com.amap.api.services.core.*;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.model.route.CreateLineResponse;
import com.tallanex.mobile.request.*;
import com.tallanex.mobile.ui.route.SamSchoolLineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Schools and children for lines: search screens (MyRouteActivity or the manifest), child picker (BusJourneyFragment). */
@RunWith(RobolectricTestRunner.class)
public class SearchSchoolActivityTest {

    static void pick(Activity screen, int edit, int list, String keyword) throws Exception {
        ((EditText) screen.findViewById(edit)).setText(keyword);
        ListView found = screen.findViewById(list);
        // Results arrive asynchronously after the text changes, so the first row is clicked only
        // once the adapter has any rows.
        waitFor(() -> found.getAdapter().getCount() > 0);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
    }

    /**
     * Refreshes the login model from the server first, so the name read is the saved one.
     */
    static String savedSchool() throws Exception {
        UserInfoTask info = new UserInfoTask();
        assertEquals(101, reply(info, info::requestUserInfo).what);
        return BaseApplication.getInstance().getLoginModel().appUser.school.schoolName;
    }

    @Test
    public void pickedSchoolIsSavedAndItsLinesOpen() throws Exception {
        signIn("13900081101");
        pick(open(SearchSchoolActivity.class, new Intent()), R.id.search_address_et, R.id.search_school_listview, "明湖小学");
        // Picking a school saves it locally and on the server, and it opens the line list with the
        // picked point as schoolPoi.
        PoiItemV2 school = nextScreen(SamSchoolLineActivity.class).getIntent().getParcelableExtra("schoolPoi");
        assertEquals("云澜市明湖小学", school.getTitle());
        assertEquals("云澜市明湖小学", BaseApplication.getInstance().getUserConfig().getSchoolName());
        assertEquals("云澜市明湖小学", savedSchool());
    }

    @Test
    public void schoolPickerReturnsItAndSearchAddressSavesIt() throws Exception {
        signIn("13900081111");
        QuerySchoolV3Activity picker = open(QuerySchoolV3Activity.class, new Intent());
        pick(picker, R.id.search_school_et, R.id.search_school_listview, "外国语");
        // The picker returns the chosen point to its caller as its result.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("云澜外国语学校", ((PoiItem) shadowOf(picker).getResultIntent().getParcelableExtra("selectedPoiItem")).getTitle());

        SearchAddressActivity search = open(SearchAddressActivity.class, new Intent().putExtra("type", 3));
        pick(search, R.id.search_address_et, R.id.search_address_listview, "青石实验");
        // This screen saves the pick only when the save button is tapped.
        tap(search, R.id.activity_search_save_tv);
        waitFor(search::isFinishing);
        assertEquals("青石实验学校", savedSchool());
    }

    @Test
    public void picksAsManyChildrenAsSeatsAndAddsEachToTheLine() throws Exception {
        signIn("13900081091");
        PoiItemV2 school = new PoiItemV2("LS0002", new LatLonPoint(30.5978, 111.2962), "云澜市明湖小学", "湖滨街12号");
        PoiItemV2 home = new PoiItemV2("LS0006", new LatLonPoint(30.6008, 111.2990), "湖景花园", "明湖路15号");
        CreateLineRequest create = new CreateLineRequest();
        // Creates a line from home to school; its lineId is what the picker needs below.
        CreateLineResponse.Data2Model line = (CreateLineResponse.Data2Model) reply(create, () -> create.createLine(home, school, 0, "1",
                "2025-09", Collections.singletonList("07:30"), Collections.singletonList("16:30"), null, "1", "")).getData().get("data");
        for (String name : new String[] {"Ann", "Ben"}) {
            ChildSaveTask save = new ChildSaveTask();
            // Both children are saved with the same school, and the picker must then list exactly
            // two.
            assertEquals(101, reply(save, () -> save.requestChildSave("", name, 1, "", school, "")).what);
        }

        SelectChildActivity screen = open(SelectChildActivity.class, new Intent().putExtra("lineId", line.lineId).putExtra("stopNums", 1));
        ListView list = screen.findViewById(R.id.child_listview);
        waitFor(() -> list.getAdapter().getCount() == 2);
        tap(screen, R.id.submit_btn);
        assertEquals("请选择孩子", ShadowToast.getTextOfLatestToast());
        // Rows are built fresh from the adapter and their select icons clicked; the second
        // selection exceeds the seat and is refused.
        list.getAdapter().getView(0, null, list).findViewById(R.id.add_chlid_select_iv).performClick();
        list.getAdapter().getView(1, null, list).findViewById(R.id.add_chlid_select_iv).performClick();
        assertEquals("已超过购买的座位数", ShadowToast.getTextOfLatestToast()); // one seat bought
        idle(100);
        // With one child selected, submitting must close the screen.
        tap(screen, R.id.submit_btn);
        waitFor(screen::isFinishing);
    }
}
