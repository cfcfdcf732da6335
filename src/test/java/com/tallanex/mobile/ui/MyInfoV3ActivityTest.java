package com.tallanex.mobile.ui;

import static com.tallanex.mobile.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.EventMessage;
import com.tallanex.mobile.ui.address.ComAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** My profile (MeFragment opens it with a plain intent). */
@RunWith(RobolectricTestRunner.class)
public class MyInfoV3ActivityTest {

    static MyInfoV3Activity open() {
        return Robolectric.buildActivity(MyInfoV3Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyInfoV3Activity.class)).setup().get();
    }

    /** A picture in the gallery, as the picker hands it back. */
    static Uri galleryPicture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** Gallery pick → crop → upload; the server keeps the picture as the user's avatar. */
    static void pickAndCrop(Activity screen, int avatarView) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tap(screen, avatarView);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(3021, pick.requestCode);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(galleryPicture()));
        IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void avatarFromGalleryIsCroppedAndUploaded() throws Exception {
        signIn("13900081001");
        MyInfoV3Activity screen = open();
        pickAndCrop(screen, R.id.my_info_head_iv);
        String files = server().url() + "files/";
        waitFor(() -> BaseApplication.getInstance().getLoginModel().appUser.userImgUrl.startsWith(files));
    }

    @Test
    public void bindsWechatAndRowsOpenFamilyAddressesNickname() throws Exception {
        signIn("13900081002");
        MyInfoV3Activity screen = open();
        TextView bound = screen.findViewById(R.id.my_info_bind_wechat_tv);
        waitFor(() -> "未绑定".equals(bound.getText().toString()));
        // WeChat hands the app a code for the approving account (WXEntryActivity posts it).
        EventBusHelper.getInstance().post(new EventMessage(1, 0, null, server().users.issueWechatCode("wx-profile-1")));
        waitFor(() -> "已绑定".equals(bound.getText().toString()));
        MyInfoV3Activity again = open();
        waitFor(() -> "已绑定".equals(((TextView) again.findViewById(R.id.my_info_bind_wechat_tv)).getText().toString()));

        tap(again, R.id.my_info_family_rl);
        assertNotNull(nextScreen(SpareContactActivity.class));
        tap(again, R.id.my_info_address_rl);
        assertNotNull(nextScreen(ComAddressActivity.class));
        tap(again, R.id.my_info_nickName_rl);
        assertNotNull(nextScreen(UserInfoChangeActivity.class));
    }
}
