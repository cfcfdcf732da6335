package com.tallanex.mobile.ui.route;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.R;
import com.tallanex.mobile.ui.QueryAddressV3Activity;
import com.tallanex.mobile.ui.SearchSchoolActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The steps a parent takes on the route screens, shared by the route tests. */
final class RouteSteps {

    /**
     * Holds only static steps; no instances.
     */
    private RouteSteps() {
    }

    /** Types into a search box and taps the first result. */
    static void pick(Activity screen, int editId, int listId, String text) throws Exception {
        ((EditText) screen.findViewById(editId)).setText(text);
        ListView list = screen.findViewById(listId);
        // Results arrive later; the click needs at least one row.
        AppDriver.waitFor(() -> list.getAdapter().getCount() > 0);
        // Always the first result, so the search text must put the wanted place first.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    /** Signs in and opens "my routes", a screen nothing opens, from the manifest. */
    static MyRouteActivity myRoutes(String phone) throws Exception {
        // Location is granted before sign-in and the screen opens, so the route screens start with
        // it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Signing in first makes the screen load this number's routes.
        AppDriver.signIn(phone);
        return Robolectric.buildActivity(MyRouteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyRouteActivity.class)).setup().get();
    }

    /** With no line yet: "find a line", search the school, and see its lines. */
    static SamSchoolLineActivity schoolLines(MyRouteActivity routes, String school) throws Exception {
        // The find-line button only shows once the routes have loaded, so tapping earlier would
        // miss it.
        AppDriver.waitFor(() -> routes.findViewById(R.id.sam_sch_line_btn).isShown());
        AppDriver.tap(routes, R.id.sam_sch_line_btn);
        pick(AppDriver.nextScreen(SearchSchoolActivity.class), R.id.search_address_et, R.id.search_school_listview, school);
        return AppDriver.nextScreen(SamSchoolLineActivity.class);
    }

    /** Taps the home row of a create/join screen and picks the home address. */
    static void pickHome(CreateRouteActivity create, String home) throws Exception {
        AppDriver.tap(create, R.id.route_home_address_ll);
        pick(AppDriver.nextScreen(QueryAddressV3Activity.class), R.id.search_school_et, R.id.search_school_listview, home);
        // Returns only after the picked home shows on the create screen, so callers can submit
        // right away.
        AppDriver.waitFor(() -> home.equals(create.homeAddTv.getText().toString()));
    }

    /** A new parent creates a line at the school from the home; returns the line's detail screen. */
    static MyRouteDetailActivity createLine(String phone, String school, String home) throws Exception {
        AppDriver.tap(schoolLines(myRoutes(phone), school), R.id.create_new_line_tv);
        CreateRouteActivity create = AppDriver.nextScreen(CreateRouteActivity.class);
        pickHome(create, home);
        AppDriver.tap(create, R.id.appointment_carpool_tv);
        MyRouteDetailActivity detail = AppDriver.nextScreen(MyRouteDetailActivity.class);
        // Callers read line fields at once, so the line must have loaded.
        AppDriver.waitFor(() -> detail.line != null);
        return detail;
    }
}
