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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Editing the child and the parent's relation, from the child card's title button. */
@RunWith(RobolectricTestRunner.class)
public class ModifyInfoActivityTest {

    @Test
    public void savesClassAndRelationKeepingTheParentSettings() throws Exception {
        MyInfoActivityTest.oldProfile("13988001003");
        MyInfoActivity card = open(MyInfoActivity.class, new Intent());
        tap(card, R.id.title_right_tv);
        ModifyInfoActivity screen = nextScreen(ModifyInfoActivity.class);
        waitFor(() -> text(screen, R.id.childinfo_class_ed).length() > 0 && screen.identities != null);
        assertEquals("Kay", text(screen, R.id.childinfo_xiaoming_ed));
        assertEquals("妈妈", text(screen, R.id.parentinfo_relation_tv));
        ((EditText) screen.findViewById(R.id.childinfo_class_ed)).setText("五班");
        tap(screen, R.id.parentinfo_relation_tv);
        tapText(screen, "外婆");
        tap(screen, R.id.parentinfo_sure_btn);
        waitFor(screen::isFinishing);

        ChildInfoApi info = new ChildInfoApi();
        ChildInfoModel child = (ChildInfoModel) reply(info, info::fetchChildInfo).getData().getSerializable("data");
        assertEquals("五班", child.mClass);
        assertEquals("一年级", child.grade_name);
        ParentInfoApi2 parent = new ParentInfoApi2();
        ParentsModel kept = (ParentsModel) reply(parent, parent::fetchParents).getData().getSerializable("data");
        assertEquals("外婆", kept.identity);
        assertEquals("Lake Office", kept.work_address);
        assertEquals("2", kept.send_type);
        assertEquals("1", kept.is_help);
    }
}
