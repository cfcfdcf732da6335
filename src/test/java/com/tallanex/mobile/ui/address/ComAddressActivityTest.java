/*
 * Tests the saved-address list in ComAddressActivity: adding an address, replacing it and deleting
 * it. Adding and replacing go through QueryAddressV3Activity by way of pickPlace. The controller
 * is paused and resumed after each pick so the list reloads from the server. The list always shows
 * two placeholder entries first, so the user's own address sits at row 2, and saved picks it out
 * by addrType 3 and name.
 */
package com.tallanex.mobile.ui.address;

import static com.tallanex.mobile.AppDriver.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.location.AddressModel;
import com.tallanex.mobile.ui.QueryAddressV3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Saved addresses (MyInfoV3Activity opens it with a plain intent). */
@RunWith(RobolectricTestRunner.class)
public class ComAddressActivityTest {

    /** Types into the address search and taps the first place found; the screen saves it and closes. */
    public static void pickPlace(Activity search, String keyword) throws Exception {
        ((EditText) search.findViewById(R.id.search_school_et)).setText(keyword);
        // Results arrive after the text is typed, so the test waits for at least one before
        // clicking the first.
        ListView places = search.findViewById(R.id.search_school_listview);
        waitFor(() -> places.getAdapter().getCount() > 0);
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        // The search screen saves the choice and finishes, and its closing is the sign that the
        // pick is stored.
        waitFor(search::isFinishing);
    }

    /**
     * Returns the address with addrType 3 and this stop name; the placeholders have other types
     * and are skipped, and null means no match.
     */
    static AddressModel saved(ComAddressActivity screen, String name) {
        for (AddressModel a : screen.addresses) {
            if (a.addrType == 3 && name.equals(a.stopName)) {
                return a;
            }
        }
        return null;
    }

    @Test
    public void addModifyAndLongPressDeleteAnAddress() throws Exception {
        signIn("13900081031");
        ActivityController<ComAddressActivity> controller = Robolectric.buildActivity(ComAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ComAddressActivity.class)).setup();
        ComAddressActivity screen = controller.get();
        waitFor(() -> screen.addresses.size() == 2); // school and home placeholders

        tap(screen, R.id.title_right_tv);
        pickPlace(nextScreen(QueryAddressV3Activity.class), "湖景花园");
        controller.pause().resume();
        waitFor(() -> saved(screen, "湖景花园") != null);

        ListView list = screen.findViewById(R.id.address_listview);
        // Row 2 is the first after the two placeholders, the address just added; its modify icon
        // reopens the search screen.
        list.getAdapter().getView(2, null, list).findViewById(R.id.com_address_modify_iv).performClick();
        pickPlace(nextScreen(QueryAddressV3Activity.class), "青石家园");
        controller.pause().resume();
        // Both names are checked, so the test proves the pick replaced the old address instead of
        // adding a second one.
        waitFor(() -> saved(screen, "青石家园") != null && saved(screen, "湖景花园") == null);

        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(2, null, list), 2, 0);
        tapInDialog(R.id.dialog_ok);
        // Deleting the address leaves the two placeholders.
        waitFor(() -> screen.addresses.size() == 2);
    }
}
