package com.tallanex.mobile.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The scan screen's camera: opens it on the preview surface, runs the preview, hands single
 * preview frames to the decoder, and gives the viewfinder its framing rectangle.
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private Point previewSize;
    private Rect framingRect;
    private boolean previewing;

    private CameraManager(Context context) {
        this.context = context;
    }

    /**
     * The application context is kept so the static instance holds no activity; only the first
     * call's context is used.
     */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /** Opens the camera (once) and shows its preview on the given surface. */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Opens the first back-facing camera and returns null when there is none.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            // Read once on opening; every frame message reports this size.
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewSize = new Point(size.width, size.height);
        }
        // The surface is bound on every call, even when the camera was already open.
        camera.setPreviewDisplay(holder);
    }

    public void startPreview() {
        // The previewing flag makes repeated calls do nothing.
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    /** Ends the preview and lets the camera go, so other apps can use it while the scan screen is away. */
    public void stopPreview() {
        if (camera != null) {
            // Clears a pending frame request so no callback fires on a released camera.
            camera.setOneShotPreviewCallback(null);
            if (previewing) {
                camera.stopPreview();
                previewing = false;
            }
            // After release, openDriver must run again; until then startPreview and
            // requestPreviewFrame do nothing.
            camera.release();
            camera = null;
        }
    }

    /** The next preview frame goes to handler as message what, with width in arg1, height in arg2 and the bytes in obj. */
    public void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            // One-shot: each request yields at most one frame, so the decoder asks again for the
            // next.
            camera.setOneShotPreviewCallback(new FrameCallback(handler, what, previewSize));
        }
    }

    /** The centred square, in screen pixels, where the viewfinder asks the user to hold the code. */
    public Rect getFramingRect() {
        // Computed on the first call and cached; later size changes are not picked up.
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // 5/8 of the shorter side, in integer pixels. For 1080x1920 the side is 675, left 202
            // and top 622.
            int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
            int left = (metrics.widthPixels - side) / 2;
            int top = (metrics.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /** The luminance (Y plane) of a whole preview frame; QR codes decode at any rotation. */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // Uses the whole frame, not just the framing rectangle, with no mirroring.
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }

    static final class FrameCallback implements Camera.PreviewCallback {
        private final Handler handler;
        private final int what;
        private final Point size;

        FrameCallback(Handler handler, int what, Point size) {
            this.handler = handler;
            this.what = what;
            this.size = size;
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // The frame's byte array is passed on as received, to the handler's thread.
            handler.obtainMessage(what, size.x, size.y, data).sendToTarget();
        }
    }
}
