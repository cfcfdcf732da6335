/*
 * Checks another user's profile card, which is opened with check_uid. After the other user saves a
 * child name, relation and picture, the viewer's card must show the header and cache it locally,
 * and it must start a greeting. On the viewer's own card, the phone row must lead to a dial intent
 * for the viewer's number.
 */
package com.tallanex.mobile.ui;

import static com.tallanex.mobile.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.api.ApiUrls2;
import com.tallanex.mobile.db.DBService;
import com.tallanex.mobile.request.AppUserRequest;
import com.tallanex.mobile.request.PictureUploadRequest;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another member's profile (the member lists open it with the extra check_uid). */
@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    /**
     * The stranger's card and the user's own card use the same extra, and only the uid decides
     * whose card shows.
     */
    static InfoActivity card(String uid) {
        return open(InfoActivity.class, new Intent().putExtra("check_uid", uid));
    }

    @Test
    public void strangerIsCachedAndGreetedOwnCardOffersACall() throws Exception {
        // The other user saves the child details and a picture while signed in, before the viewer
        // signs in.
        String other = signIn("13900081081");
        AppUserRequest name = new AppUserRequest();
        JSONObject body = new JSONObject().put("baseParam", name.buildBaseParam()).put("kidName", "Amy").put("childRelation", "2");
        reply(name, () -> name.post(ApiUrls2.UPDATE_USER_INFO, new ByteArrayEntity(body.toString().getBytes())));
        PictureUploadRequest picture = new PictureUploadRequest();
        String path = MyInfoV3ActivityTest.galleryPicture().getPath();
        reply(picture, () -> picture.uploadPicture(path, 1));

        String me = signIn("13900081082");
        InfoActivity card = card(other);
        TextView head = card.findViewById(R.id.info_head_tv);
        waitFor(() -> "Amy妈妈".equals(head.getText().toString()));
        // The loaded profile is also written to the local database, keyed by uid.
        assertEquals("Amy妈妈", DBService.getInstance(card).findById(other).name);
        tap(card, R.id.info_sendmsg_btn);
        assertEquals(other, nextScreen(GreetActivity.class).getIntent().getStringExtra("uid"));

        InfoActivity mine = card(me);
        // Waits for the phone row on the user's own card. Tapping it and confirming must start an
        // intent that dials the signed-in phone.
        waitFor(() -> mine.findViewById(R.id.layout_info_phone).getVisibility() == View.VISIBLE);
        tap(mine, R.id.layout_info_phone);
        tapInDialog(R.id.dialog_ok);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:13900081082", dial.getDataString());
    }
}
