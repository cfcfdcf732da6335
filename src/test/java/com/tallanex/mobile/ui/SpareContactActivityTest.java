/*
 * Covers the family screens. One test adds a child through AddChildActivity and its school picker,
 * edits the child and deletes it from the SpareContactActivity list. Another checks the class
 * label of the child that fillProfile creates. A third checks the backup-contact editor's rule on
 * phone length and what it stores. Each change is sent to the server, so each step waits for the
 * list to reload instead of reading it at once.
 */
package com.tallanex.mobile.ui;

import static com.tallanex.mobile.AppDriver.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.*;

import com.tallanex.mobile.R;
import com.tallanex.mobile.ui.address.ComAddressActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Family: children and backup contacts (MyInfoV3Activity's family row, then plain intents). */
@RunWith(RobolectricTestRunner.class)
public class SpareContactActivityTest {

    /**
     * Shared by the add and edit steps: the name is typed, save is tapped, and the screen closing
     * marks the save as done, so callers can refresh the list straight after.
     */
    static void save(AddChildActivity screen, String name) throws Exception {
        ((EditText) screen.findViewById(R.id.add_child_name_et)).setText(name);
        tap(screen, R.id.add_child_save_btn);
        waitFor(screen::isFinishing);
    }

    @Test
    public void addEditAndLongPressDeleteAChild() throws Exception {
        signIn("13900081051");
        ActivityController<SpareContactActivity> controller = Robolectric.buildActivity(SpareContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpareContactActivity.class)).setup();
        SpareContactActivity screen = controller.get();
        tap(screen, R.id.add_child_tv);
        AddChildActivity add = nextScreen(AddChildActivity.class);
        tap(add, R.id.add_child_school_tv);
        ComAddressActivityTest.pickPlace(nextScreen(QueryAddressV3Activity.class), "明湖小学");
        save(add, "Tom");
        // The controller goes through pause and resume as it would when returning from the add
        // screen, and the wait below relies on the list reloading then.
        controller.pause().resume();
        waitFor(() -> screen.children.size() == 1 && "Tom".equals(screen.children.get(0).childName));
        // The school was searched as 明湖小学, but the stored name is the full name of the first place
        // found, with its city in front.
        assertEquals("云澜市明湖小学", screen.children.get(0).school.schoolName);

        ListView list = screen.findViewById(R.id.child_listview);
        // Clicking the first row opens AddChildActivity for that child, and saving only a new name
        // keeps the school picked earlier.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        save(nextScreen(AddChildActivity.class), "Tommy"); // keeps the child's school
        controller.pause().resume();
        waitFor(() -> screen.children.size() == 1 && "Tommy".equals(screen.children.get(0).childName));

        // The long-click listener is called directly with a freshly built row view; it only asks
        // for confirmation, so the dialog's OK must be tapped too.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        tapInDialog(R.id.dialog_ok);
        // Deleting goes through the server, so the test waits until the list is empty.
        waitFor(() -> screen.children.isEmpty());
    }

    /** The first profile's child has no class: its row shows the label alone. */
    @Test
    public void firstProfileChildShowsAnEmptyClass() throws Exception {
        signIn("13900081061");
        fillProfile("Mia");
        SpareContactActivity screen = open(SpareContactActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.child_listview);
        // The adapter can still be null before the data arrives, so it is checked before its
        // count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // With no class stored, the row's text is the label alone, with nothing after the colon.
        assertEquals("班级：", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.child_class_tv)).getText().toString());
    }

    @Test
    public void backupContactsStartWithAnEmptyRowAndNeedElevenDigits() throws Exception {
        signIn("13900081041");
        SparecontactsEditActivity screen = open(SparecontactsEditActivity.class, new Intent());
        // A new contact list starts with exactly one blank row to fill in.
        waitFor(() -> screen.contactLayout.getChildCount() == 1);
        View row = screen.contactLayout.getChildAt(0);
        row.findViewById(R.id.contact_item_name_tv).performClick();
        // The second tap sets the relation; after saving, the row shows it as 妈妈.
        row.findViewById(R.id.contact_item_mam_tv).performClick();
        EditText phone = row.findViewById(R.id.contact_item_number_ed);
        // Ten digits are rejected: the spare_phone_error toast shows and the screen stays open.
        phone.setText("1390008104");
        tap(screen, R.id.Sparecontact_sure_tv);
        assertEquals(screen.getString(R.string.spare_phone_error), ShadowToast.getTextOfLatestToast());
        phone.setText("13900081042");
        tap(screen, R.id.Sparecontact_sure_tv);
        // Eleven digits pass, and the screen closes once the contact is saved.
        waitFor(screen::isFinishing);

        // A second editor loads the saved contact from the server rather than starting with a
        // blank row.
        LinearLayout saved = open(SparecontactsEditActivity.class, new Intent()).contactLayout;
        waitFor(() -> saved.getChildCount() == 1);
        assertEquals("妈妈", ((TextView) saved.findViewById(R.id.contact_item_name_tv)).getText().toString());
        assertEquals("13900081042", ((EditText) saved.findViewById(R.id.contact_item_number_ed)).getText().toString());
    }
}
