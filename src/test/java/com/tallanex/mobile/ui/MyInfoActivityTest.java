/*
 * Robolectric tests that drive MyInfoActivity through AppDriver against the test server.
 * oldProfile stores a child and a parent through the older request classes. The first test reads
 * the card's text views and decodes the QR bitmap with ZXing. The second test restarts from a
 * stored token and checks the QR card. It then sets a parent photo using MyInfoV3ActivityTest's
 * gallery and camera helpers.
 */
package com.tallanex.mobile.ui;

import static com.tallanex.mobile.AppDriver.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.StartApp;
import com.tallanex.mobile.api.ChildRequest;
import com.tallanex.mobile.api.ParentInfoApi;
import com.tallanex.mobile.model.LoginModel;
import com.tallanex.mobile.prefs.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The child card and QR code of the older profile flow (no screen opens it: built from the manifest). */
@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

    /** Child and parent saved as ChildInfoActivity and ParentInfoActivity send them, then a new sign-in. */
    static String oldProfile(String phone) throws Exception {
        signIn(phone);
        ChildRequest child = new ChildRequest();
        // Each save must reply with what 101, the success code, before the profile counts as
        // stored.
        assertEquals(101, reply(child, () -> child.addChild("Kay", "Kay Lin", "2016-05-01", "湖景花园", "3", "LS0002", 1, "三班", "910102", "910102")).what);
        ParentInfoApi parent = new ParentInfoApi();
        assertEquals(101, reply(parent, () -> parent.submitParentInfo("Kay's mum", "", 2, 1, 2, "Lake Office")).what);
        // The id from this sign-in is what the QR code is later expected to encode.
        return signIn(phone);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsChildCardAndQrCode() throws Exception {
        String uid = oldProfile("13988001001");
        MyInfoActivity screen = open(MyInfoActivity.class, new Intent());
        // The card fills in after an asynchronous load, so nothing is read until the name view has
        // text.
        waitFor(() -> text(screen, R.id.info_name_tv).length() > 0);
        assertEquals("Kay Lin", text(screen, R.id.info_name_tv));
        // The age view is expected to show the class given as the eighth addChild argument.
        assertEquals("三班", text(screen, R.id.info_age_tv));
        assertEquals("云澜市明湖小学", text(screen, R.id.info_schooladdress_tv));
        assertEquals("Kay's mum", text(screen, R.id.info_familyname_tv));

        tap(screen, R.id.info_ewm_img);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Kay妈妈", ((TextView) dialog.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("湖景花园", ((TextView) dialog.findViewById(R.id.tv_userdesc)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_QRcode)).getDrawable()).getBitmap();
        // The pixels are copied row by row into one int array, using the bitmap width as stride,
        // which is the layout RGBLuminanceSource reads.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // The decoded text must be the prefix "uid:" followed by the id that oldProfile returned.
        assertEquals("uid:" + uid, new QRCodeReader().decode(image).getText());
    }

    /** A new process keeps only the stored token; the launcher logs in with it. */
    static void startFromStoredToken() throws Exception {
        // Clearing the session leaves only what is stored on the device for StartApp.launch to log
        // in with. The wait ends once appUser has been filled again.
        BaseApplication.getInstance().setLoginModel(new LoginModel());
        StartApp.launch();
        waitFor(() -> BaseApplication.getInstance().getLoginModel().appUser != null);
    }

    /** After a start from the stored token the QR card reads the login's child and parent; a parent who never saved parent details sets a photo. */
    @Test
    public void storedTokenStartKeepsChildAndParent() throws Exception {
        AppPrefs.setBoolean(RuntimeEnvironment.getApplication(), "privcy_protocol", true);
        // This account has saved parent details, so its QR card name matches the one in
        // showsChildCardAndQrCode.
        oldProfile("13988001004");
        startFromStoredToken();
        tap(open(MyInfoActivity.class, new Intent()), R.id.info_ewm_img);
        assertEquals("Kay妈妈", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_username)).getText().toString());

        // This second account skips oldProfile, so it has no saved parent details when its photo
        // is set.
        signIn("13988001005");
        startFromStoredToken();
        MyInfoV3ActivityTest.avatarFromGallery(open(ParentInfoActivity.class, new Intent()), R.id.parent_upload_head_btn,
                () -> BaseApplication.getInstance().getLoginModel().parentModel.photo);
        // The photo is cleared so that the camera run's wait can only succeed on a new upload, not
        // on the gallery address still held.
        BaseApplication.getInstance().getLoginModel().parentModel.photo = "";
        MyInfoV3ActivityTest.avatarFromCamera(open(ParentInfoActivity.class, new Intent()), R.id.parent_upload_head_btn,
                () -> BaseApplication.getInstance().getLoginModel().parentModel.photo);
    }
}
