/*
 * Robolectric tests for the profile, avatar, nickname and WeChat binding screens, run through
 * AppDriver against the test server. The static helpers are also used by MyInfoActivityTest.
 * chooseAvatarSource taps an avatar view and picks an item from its dialog. avatarFromGallery and
 * avatarFromCamera answer the pick or camera request with a real JPEG and check the crop intent.
 * cropAndUpload finishes the crop and waits for the uploaded address. A Supplier tells each flow
 * where the stored address is read, so the same helpers work for user and parent photos.
 */
package com.tallanex.mobile.ui;

import static com.tallanex.mobile.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.*;

import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.event.*;
import com.tallanex.mobile.model.AppUserModel;
import com.tallanex.mobile.ui.address.ComAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.*;
import java.util.function.Supplier;

/** My profile, nickname and avatar screens (MeFragment and MyInfoV3Activity open them with plain intents). */
@RunWith(RobolectricTestRunner.class)
public class MyInfoV3ActivityTest {

    /** A picture in the gallery, as the picker hands it back. */
    static Uri galleryPicture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 40 bitmap compressed as JPEG at quality 90 gives the screen a file it can
            // decode.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** Taps the avatar and picks a source from the dialog (0 camera, 1 gallery); gives the activity started for it. */
    static IntentForResult chooseAvatarSource(Activity screen, int avatarView, int source) {
        // Storage is mounted and both permissions are granted up front, so the tap leads straight
        // to the camera or gallery without a prompt.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tap(screen, avatarView);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(source);
        // Returns the intent the screen started for a result after the dialog item was clicked.
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    /** The crop app answers; the screen uploads, the server keeps the picture, and the session has its address where kept reads. */
    static void cropAndUpload(Activity screen, IntentForResult crop, Supplier<String> kept) throws Exception {
        // The screen receives only an OK result with an empty intent. The upload that follows is
        // observed solely through kept.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        String files = server().url() + "files/";
        // String.valueOf turns a missing address into "null", so the wait keeps polling until the
        // value starts with the server's files/ address.
        waitFor(() -> String.valueOf(kept.get()).startsWith(files));
    }

    /** Gallery pick, crop, then upload. */
    static void avatarFromGallery(Activity screen, int avatarView, Supplier<String> kept) throws Exception {
        IntentForResult pick = chooseAvatarSource(screen, avatarView, 1);
        assertEquals(3021, pick.requestCode);
        // The gallery answer carries the JPEG's file uri as its data.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(galleryPicture()));
        IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        cropAndUpload(screen, crop, kept);
    }

    /** Camera shot, crop, then upload; the camera and the crop app get a content uri of the photo, as Android 7 asks. */
    static void avatarFromCamera(Activity screen, int avatarView, Supplier<String> kept) throws Exception {
        IntentForResult camera = chooseAvatarSource(screen, avatarView, 0);
        assertEquals(3023, camera.requestCode);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The camera's output is produced here. The JPEG is copied into DCIM/Photo under the name
        // that the output uri ends with.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Photo/" + output.getLastPathSegment());
        java.nio.file.Files.copy(new File(galleryPicture().getPath()).toPath(), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        // The crop app must receive the same content uri the camera got, with write permission
        // granted on it.
        assertEquals(output, crop.intent.getData());
        assertNotEquals(0, crop.intent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        cropAndUpload(screen, crop, kept);
    }

    @Test
    public void avatarIsCroppedAndUploadedFromProfileAndAvatarScreens() throws Exception {
        signIn("13900081001");
        Supplier<String> avatar = () -> BaseApplication.getInstance().getLoginModel().appUser.userImgUrl;
        avatarFromGallery(open(MyInfoV3Activity.class, new Intent()), R.id.my_info_head_iv, avatar);
        // The address is reset between runs so each wait can only be satisfied by its own upload.
        BaseApplication.getInstance().getLoginModel().appUser.userImgUrl = "";
        avatarFromGallery(open(UploadAvatarActivity.class, new Intent()), R.id.parent_upload_head_btn, avatar);
        BaseApplication.getInstance().getLoginModel().appUser.userImgUrl = "";
        avatarFromCamera(open(UploadAvatarActivity.class, new Intent()), R.id.parent_upload_head_btn, avatar);
        BaseApplication.getInstance().getLoginModel().appUser.userImgUrl = "";
        avatarFromCamera(open(MyInfoV3Activity.class, new Intent()), R.id.my_info_head_iv, avatar);
    }

    @Test
    public void bindsWechatAndRowsOpenFamilyAddressesNickname() throws Exception {
        signIn("13900081002");
        MyInfoV3Activity screen = open(MyInfoV3Activity.class, new Intent());
        TextView bound = screen.findViewById(R.id.my_info_bind_wechat_tv);
        // A fresh account first shows the unbound label; the code is posted only after that.
        waitFor(() -> "未绑定".equals(bound.getText().toString()));
        // WeChat hands the app a code for the approving account (WXEntryActivity posts it).
        EventBusHelper.getInstance().post(new EventMessage(1, 0, null, server().users.issueWechatCode("wx-profile-1")));
        // The label flips once the server accepts the code. A newly opened screen must show the
        // bound state too, so the state is not held only by the first screen.
        waitFor(() -> "已绑定".equals(bound.getText().toString()));
        MyInfoV3Activity again = open(MyInfoV3Activity.class, new Intent());
        waitFor(() -> "已绑定".equals(((TextView) again.findViewById(R.id.my_info_bind_wechat_tv)).getText().toString()));

        // Each row of the second screen must open its own screen.
        tap(again, R.id.my_info_family_rl);
        nextScreen(SpareContactActivity.class);
        tap(again, R.id.my_info_address_rl);
        nextScreen(ComAddressActivity.class);
        tap(again, R.id.my_info_nickName_rl);
        nextScreen(UserInfoChangeActivity.class);
    }

    @Test
    public void savesNicknameAndRelationPickedFromServerList() throws Exception {
        signIn("13900081011");
        UserInfoChangeActivity screen = open(UserInfoChangeActivity.class, new Intent());
        // Nothing is tapped until the server's relation list has loaded into the screen.
        waitFor(() -> screen.relationList != null);
        tap(screen, R.id.parentinfo_relation_tv);
        LinearLayout options = screen.findViewById(R.id.parentinfo_relation_layout);
        options.getChildAt(2).performClick(); // second relation (rows alternate with dividers)
        assertEquals("妈妈", ((TextView) screen.findViewById(R.id.parentinfo_relation_tv)).getText().toString());
        ((EditText) screen.findViewById(R.id.childinfo_xiaoming_ed)).setText("Lily");
        tap(screen, R.id.parentinfo_sure_btn);
        // Finishing marks a successful save. The session's user must then hold the typed nickname
        // and relation code 2.
        waitFor(screen::isFinishing);
        AppUserModel user = BaseApplication.getInstance().getLoginModel().appUser;
        assertEquals("Lily", user.kidName);
        assertEquals(2, user.childRelation.code);
    }
}
