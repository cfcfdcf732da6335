/*
 * Opens the child-completion screen directly for a user with an existing profile and changes only
 * the class. It then reads the child back from the server and checks that the class changed while
 * address, school and grade kept their values.
 */
package com.tallanex.mobile.ui;

import static com.tallanex.mobile.AppDriver.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;

import com.tallanex.mobile.R;
import com.tallanex.mobile.api.ChildInfoApi;
import com.tallanex.mobile.model.ChildInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Completing the child's name and class (no screen opens it: built from the manifest). */
@RunWith(RobolectricTestRunner.class)
public class PerfectDataActivityTest {

    @Test
    public void submitsNameAndClassKeepingTheOtherChildFields() throws Exception {
        MyInfoActivityTest.oldProfile("13988001002");
        PerfectDataActivity screen = open(PerfectDataActivity.class, new Intent());
        // The screen loads the existing child first, so the name must show before editing starts.
        assertEquals("Kay Lin", MyInfoActivityTest.text(screen, R.id.childinfo_xiaoming_ed));
        ((EditText) screen.findViewById(R.id.childinfo_class_ed)).setText("四班");
        tap(screen, R.id.parentinfo_sure_btn);
        // The test waits for the screen to close before reading the server, so the submit has
        // completed.
        waitFor(screen::isFinishing);

        ChildInfoApi info = new ChildInfoApi();
        ChildInfoModel child = (ChildInfoModel) reply(info, info::fetchChildInfo).getData().getSerializable("data");
        assertEquals("四班", child.mClass);
        assertEquals("湖景花园", child.address);
        assertEquals("云澜市明湖小学", child.school_address);
        assertEquals("一年级", child.grade_name);
    }
}
