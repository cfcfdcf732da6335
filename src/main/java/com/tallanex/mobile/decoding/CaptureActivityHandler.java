/*
 * Runs the scan loop on the main thread. The constructor builds zxing hints, starts a decode
 * thread and the preview, then requests the first frame. DecodeHandler decodes each frame on that
 * thread and replies with DECODE_SUCCEEDED or DECODE_FAILED. A failure requests the next frame,
 * while a success hands the Result to the activity. The state field gates the loop, and DONE makes
 * late replies be ignored.
 */
package com.tallanex.mobile.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.tallanex.mobile.camera.CameraManager;
import com.tallanex.mobile.ui.ScanActivity;
import com.tallanex.mobile.view.ResultPointForwarder;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * The scan screen's decode loop: starts the preview, feeds preview frames to a decode thread until
 * a code is found, then hands the result to ScanActivity.handleDecode.
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * DECODE carries a frame to the decode thread; the other two codes come back here.
     */
    static final int DECODE = 1;
    static final int DECODE_SUCCEEDED = 2;
    static final int DECODE_FAILED = 3;

    private enum State { PREVIEW, SUCCESS, DONE }

    private final ScanActivity activity;
    private final HandlerThread decodeThread;
    private final DecodeHandler decodeHandler;
    private State state;

    /** decodeFormats null means QR codes; characterSet null means zxing's guess. */
    public CaptureActivityHandler(ScanActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        // Binding to the main looper makes handleMessage, and so activity.handleDecode, run on the
        // UI thread whichever thread builds this handler.
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<BarcodeFormat>();
            decodeFormats.add(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        if (activity.getViewfinderView() != null) {
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointForwarder(activity.getViewfinderView()));
        }
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, hints);
        // Set to SUCCESS first because restartPreviewAndDecode requests a frame only from that
        // state.
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (state == State.DONE) {
            return;
        }
        switch (message.what) {
            case DECODE_SUCCEEDED:
                state = State.SUCCESS;
                activity.handleDecode((Result) message.obj);
                break;
            case DECODE_FAILED:
                state = State.PREVIEW;
                // Only a failure asks for another frame, so one frame is in flight at a time and
                // nothing more is requested after a success.
                CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
                break;
            default:
                break;
        }
    }

    /** Stops decoding; the activity then stops the camera. */
    public void quitSynchronously() {
        state = State.DONE;
        decodeThread.quit();
        try {
            // Waits at most 500 ms for the decode thread to end. A reply posted meanwhile is
            // dropped by the DONE check and the removals below.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue shutting down
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
            activity.drawViewfinder();
        }
    }
}
