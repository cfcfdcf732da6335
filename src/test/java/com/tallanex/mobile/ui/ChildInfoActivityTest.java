/*
 * Fills in ChildInfoActivity opened with flag check_info, saves it, then goes on to
 * ParentInfoActivity with flag modify and saves that. Both screens are then reopened to check the
 * saved values. first and district drive the screen's pickers: first taps a list's first row once
 * it has rows, and district walks the three-level district dialog.
 */
package com.tallanex.mobile.ui;

import static com.tallanex.mobile.AppDriver.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.ui.address.ComAddressActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Child and parent profile, older flow (SettingActivity opens it with flag check_info). */
@RunWith(RobolectricTestRunner.class)
public class ChildInfoActivityTest {

    /** Taps the first row of a list once it has rows. */
    static void first(ListView list) throws Exception {
        waitFor(() -> list.getAdapter().getCount() > 0);
        // The row view is built from the adapter, so the tap works whether or not the list has
        // laid out its children.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    /** Province, city and district, one level after another, as the server lists them. */
    static void district(ChildInfoActivity screen, int field) throws Exception {
        tap(screen, field);
        // Read after the tap, which shows the dialog.
        Dialog dialog = screen.districtDialog;
        first(dialog.findViewById(R.id.districts_sheng_listview));
        // Gives the next level time to load after each pick.
        idle(300);
        first(dialog.findViewById(R.id.districts_shi_listview));
        idle(300);
        first(dialog.findViewById(R.id.districts_xian_listview));
        // The dialog closes by itself after the third level is picked.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void childWithDistrictsAddressSchoolAndGradeThenParentInfo() throws Exception {
        signIn("13900081121");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ChildInfoActivity screen = open(ChildInfoActivity.class, new Intent().putExtra("flag", "check_info"));
        // The county list must be loaded before the district dialog is used.
        waitFor(() -> screen.countyAdapter.getCount() > 0);
        district(screen, R.id.childinfo_address_tv);
        tap(screen, R.id.childinfo_address_xq_ed);
        ComAddressActivityTest.pickPlace(nextScreen(QueryAddressV3Activity.class), "湖景花园");
        // The school address reuses the same dialog for its own district.
        district(screen, R.id.childinfo_school_address_tv);
        tap(screen, R.id.childinfo_school_ed);
        ComAddressActivityTest.pickPlace(nextScreen(QueryAddressV3Activity.class), "明湖小学");
        tap(screen, R.id.childinfo_grade_ed);
        // The grade dialog exists only once the tap has created it.
        waitFor(() -> screen.gradeDialog != null);
        first(screen.gradeDialog.findViewById(R.id.grade_listview));
        ((EditText) screen.findViewById(R.id.childinfo_xiaoming_ed)).setText("Kay");
        tap(screen, R.id.childinfo_sure_btn);

        ParentInfoActivity parent = nextScreen(ParentInfoActivity.class);
        assertEquals("modify", parent.getIntent().getStringExtra("flag"));
        EditText name = parent.findViewById(R.id.parentinfo_name_ed);
        waitFor(() -> name.length() > 0); // the current parent info has loaded
        name.setText("Kay's mum");
        // sendTypes must be loaded before the way picker can list "步行".
        waitFor(() -> parent.sendTypes != null);
        tap(parent, R.id.parentinfo_way_tv);
        tapText(parent, "步行");
        tap(parent, R.id.parentinfo_sure_btn);
        // Success is read from the latest dialog's content text.
        waitFor(() -> {
            TextView shown = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_tv);
            return shown != null && "信息提交成功".equals(shown.getText().toString());
        });

        ParentInfoActivity saved = open(ParentInfoActivity.class, new Intent().putExtra("flag", "modify"));
        waitFor(() -> "步行".equals(((TextView) saved.findViewById(R.id.parentinfo_way_tv)).getText().toString()));

        ChildInfoActivity again = open(ChildInfoActivity.class, new Intent().putExtra("flag", "check_info"));
        TextView school = again.findViewById(R.id.childinfo_school_ed);
        // The school is shown with the picked city in front: "云澜市" plus "明湖小学".
        waitFor(() -> "云澜市明湖小学".equals(school.getText().toString()));
        assertEquals("Kay", ((EditText) again.findViewById(R.id.childinfo_xiaoming_ed)).getText().toString());
        // 一年级 is the first grade row, the one picked earlier.
        assertEquals("一年级", ((TextView) again.findViewById(R.id.childinfo_grade_ed)).getText().toString());
    }
}
