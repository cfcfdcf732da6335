/*
 * Feeds the scanner a synthetic camera frame and checks what it does with the decoded text. scan()
 * grants the camera permission, opens the screen and fires the surface callbacks so the camera
 * starts. It then paints a QR code into a preview-sized frame and passes the frame to the camera's
 * preview callback. A uid: code adds a friend, an inviteCode: code joins a bus group and opens
 * MainActivity, and any other text brings up a refusal dialog.
 */
package com.tallanex.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.MainActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The QR scanner (registered in the manifest): the camera's preview frames go through the app's own decoder. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /** Opens the scanner with its camera running and shows it a frame holding the code. */
    private static ScanActivity scan(String text) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        ScanActivity scan = AppDriver.open(ScanActivity.class, new Intent());
        SurfaceHolder holder = ((SurfaceView) scan.findViewById(R.id.preview_view)).getHolder();
        // The fake surface holder does not report creation by itself, so each registered callback
        // is called by hand, and that is what opens the camera.
        for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) scan.findViewById(R.id.preview_view)).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // CameraManager keeps its camera in a private field. Reflection reads it from the
        // singleton so the test can use the camera's preview size and callback.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.get());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is square, with sides three quarters of the preview height; a 640×480 preview
        // gives 360×360 pixels.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height * 3 / 4, size.height * 3 / 4);
        // Sized as a YUV 4:2:0 frame: width×height luma bytes followed by half as many chroma
        // bytes, 460800 bytes for 640×480. Only luma is written here, and the chroma stays 0.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Every pixel outside the code's top-left square is white, so the code sits in the
                // corner on a white field.
                boolean dark = x < code.getWidth() && y < code.getHeight() && code.get(x, y);
                frame[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        return scan;
    }

    @Test
    public void uidCodeAddsFriend() throws Exception {
        String friend = AppDriver.signIn("13900110021");
        AppDriver.signIn("13900110022");
        ScanActivity scan = scan("uid:" + friend);
        AppDriver.waitFor(scan::isFinishing);
        assertEquals(scan.getString(R.string.scanactivity_add_friends_sucess), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteCodeJoinsBusGroupAndOtherTextIsRefused() throws Exception {
        String admin = AppDriver.signIn("13900110023");
        String group = AppDriver.server().social.createBusGroup("S1", "Bus 1", admin, "Gate");
        AppDriver.signIn("13900110024");
        ScanActivity scan = scan("inviteCode:" + AppDriver.server().social.busInviteCode(group));
        AppDriver.nextScreen(MainActivity.class);
        assertTrue(scan.isFinishing());
        // Clears earlier dialogs, so the refusal text is matched only against dialogs opened after
        // this point.
        ShadowDialog.reset();
        scan = scan("https://example.com");
        String refused = scan.getString(R.string.scanactivity_is_not_xioaban_user);
        AppDriver.waitFor(() -> AppDriver.dialogText().contains(refused));
    }
}
