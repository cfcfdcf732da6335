package com.tallanex.mobile.ui;

import static com.tallanex.mobile.AppDriver.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.ui.address.ComAddressActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Family: children (MyInfoV3Activity's family row opens it with a plain intent). */
@RunWith(RobolectricTestRunner.class)
public class SpareContactActivityTest {

    @Test
    public void addEditAndLongPressDeleteAChild() throws Exception {
        signIn("13900081051");
        ActivityController<SpareContactActivity> controller = Robolectric.buildActivity(SpareContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpareContactActivity.class)).setup();
        SpareContactActivity screen = controller.get();
        idle(500);
        assertTrue(screen.children.isEmpty());

        tap(screen, R.id.add_child_tv);
        AddChildActivity add = nextScreen(AddChildActivity.class);
        tap(add, R.id.add_child_school_tv);
        ComAddressActivityTest.pickPlace(nextScreen(QueryAddressV3Activity.class), "明湖小学");
        ((EditText) add.findViewById(R.id.add_child_name_et)).setText("Tom");
        tap(add, R.id.add_child_save_btn);
        waitFor(add::isFinishing);
        controller.pause().resume();
        waitFor(() -> screen.children.size() == 1 && "Tom".equals(screen.children.get(0).childName));
        assertEquals("云澜市明湖小学", screen.children.get(0).school.schoolName);

        ListView list = screen.findViewById(R.id.child_listview);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AddChildActivity edit = nextScreen(AddChildActivity.class);
        ((EditText) edit.findViewById(R.id.add_child_name_et)).setText("Tommy");
        tap(edit, R.id.add_child_save_btn);
        waitFor(edit::isFinishing);
        controller.pause().resume();
        waitFor(() -> screen.children.size() == 1 && "Tommy".equals(screen.children.get(0).childName));

        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        tapInDialog(R.id.dialog_ok);
        waitFor(() -> screen.children.isEmpty());
    }
}
