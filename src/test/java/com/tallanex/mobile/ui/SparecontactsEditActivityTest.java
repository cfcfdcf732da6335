package com.tallanex.mobile.ui;

import static com.tallanex.mobile.AppDriver.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanex.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Backup contacts (SpareContactActivity opens it with a plain intent). */
@RunWith(RobolectricTestRunner.class)
public class SparecontactsEditActivityTest {

    static SparecontactsEditActivity open() {
        return Robolectric.buildActivity(SparecontactsEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SparecontactsEditActivity.class)).setup().get();
    }

    @Test
    public void newUserGetsAnEmptyRowPicksRelationAndSavesElevenDigitPhone() throws Exception {
        signIn("13900081041");
        SparecontactsEditActivity screen = open();
        waitFor(() -> screen.contactLayout.getChildCount() == 1);
        View row = screen.contactLayout.getChildAt(0);
        row.findViewById(R.id.contact_item_name_tv).performClick();
        row.findViewById(R.id.contact_item_mam_tv).performClick();
        EditText phone = row.findViewById(R.id.contact_item_number_ed);
        phone.setText("1390008104");
        tap(screen, R.id.Sparecontact_sure_tv);
        assertEquals(screen.getString(R.string.spare_phone_error), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        phone.setText("13900081042");
        tap(screen, R.id.Sparecontact_sure_tv);
        waitFor(screen::isFinishing);

        SparecontactsEditActivity again = open();
        waitFor(() -> again.contactLayout.getChildCount() == 1
                && "妈妈".equals(((TextView) again.contactLayout.getChildAt(0).findViewById(R.id.contact_item_name_tv)).getText().toString()));
        assertEquals("13900081042", ((EditText) again.contactLayout.getChildAt(0).findViewById(R.id.contact_item_number_ed)).getText().toString());
    }
}
