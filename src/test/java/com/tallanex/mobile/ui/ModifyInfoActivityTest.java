package com.tallanex.mobile.ui;

import static com.tallanex.mobile.AppDriver.*;
import static com.tallanex.mobile.ui.MyInfoActivityTest.text;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;

import com.tallanex.mobile.R;
import com.tallanex.mobile.api.ChildInfoApi;
import com.tallanex.mobile.api.ParentInfoApi2;
import com.tallanex.mobile.model.ChildInfoModel;
import com.tallanex.mobile.model.ParentsModel;
import com.tallanex.mobile.ui.address.ComAddressActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Editing the child and the parent's relation, from the child card's title button. */
@RunWith(RobolectricTestRunner.class)
public class ModifyInfoActivityTest {

    /** The card's title button, once the child and the relations have loaded. */
    static ModifyInfoActivity edit(String nickname) throws Exception {
        tap(open(MyInfoActivity.class, new Intent()), R.id.title_right_tv);
        ModifyInfoActivity screen = nextScreen(ModifyInfoActivity.class);
        // Both must hold. The nickname shows that the child reply has arrived, and identities
        // shows that the relation list has. save() taps a relation, so the list has to be there
        // first.
        waitFor(() -> nickname.equals(text(screen, R.id.childinfo_xiaoming_ed)) && screen.identities != null);
        return screen;
    }

    /** Sets the class and relation, submits until the screen closes, and returns the saved child. */
    static ChildInfoModel save(ModifyInfoActivity screen, String className, String relation) throws Exception {
        ((EditText) screen.findViewById(R.id.childinfo_class_ed)).setText(className);
        tap(screen, R.id.parentinfo_relation_tv);
        tapText(screen, relation);
        tap(screen, R.id.parentinfo_sure_btn);
        // The child is read back only after the screen has closed, so the read sees the submitted
        // values.
        waitFor(screen::isFinishing);
        ChildInfoApi info = new ChildInfoApi();
        // This reads the server's copy of the child, not the screen's fields.
        return (ChildInfoModel) reply(info, info::fetchChildInfo).getData().getSerializable("data");
    }

    @Test
    public void savesClassAndRelationKeepingTheParentSettings() throws Exception {
        MyInfoActivityTest.oldProfile("13988001003");
        ModifyInfoActivity screen = edit("Kay");
        // Identity code 2, as oldProfile submits it, shows as "妈妈" here.
        assertEquals("妈妈", text(screen, R.id.parentinfo_relation_tv));
        ChildInfoModel child = save(screen, "五班", "外婆");
        assertEquals("五班", child.mClass);
        // Only the class was edited, so the other child fields must come back unchanged.
        assertEquals("一年级", child.grade_name);
        ParentInfoApi2 parent = new ParentInfoApi2();
        ParentsModel kept = (ParentsModel) reply(parent, parent::fetchParents).getData().getSerializable("data");
        assertEquals("外婆", kept.identity);
        // The work address and the other parent values oldProfile submitted must survive a
        // relation-only change.
        assertEquals("Lake Office", kept.work_address);
        assertEquals("2", kept.send_type);
        assertEquals("1", kept.is_help);
    }

    /** A first-profile child has no home: a county and a picked place fill it, and a parent without saved details saves too. */
    @Test
    public void childWithoutHomeGetsThePickedPlace() throws Exception {
        signIn("13988001006");
        fillProfile("Mia");
        ModifyInfoActivity screen = edit("Mia");
        tap(screen, R.id.childinfo_address_tv);
        // This takes the first county in the districts dialog.
        ChildInfoActivityTest.first(screen.districtsDialog.findViewById(R.id.districts_xian_listview));
        tap(screen, R.id.childinfo_address_xq_ed);
        ComAddressActivityTest.pickPlace(nextScreen(QueryAddressV3Activity.class), "湖景花园");
        assertEquals("湖景花园", text(screen, R.id.childinfo_address_xq_ed));
        // The place picked for the home must be what the server stores as the child's address.
        assertEquals("湖景花园", save(screen, "二班", "妈妈").address);
    }
}
