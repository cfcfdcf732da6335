/*
 * Decodes one preview frame per DECODE message on the decode thread's looper and posts one reply
 * to the capture handler: succeeded with the Result, or failed.
 */
package com.tallanex.mobile.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.tallanex.mobile.camera.CameraManager;

import java.util.Map;

/**
 * Runs on the decode thread: reads one preview frame with zxing and tells the capture handler
 * whether a code was found.
 */
final class DecodeHandler extends Handler {

    private final CaptureActivityHandler captureHandler;
    private final MultiFormatReader reader = new MultiFormatReader();

    DecodeHandler(Looper looper, CaptureActivityHandler captureHandler, Map<DecodeHintType, Object> hints) {
        super(looper);
        this.captureHandler = captureHandler;
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != CaptureActivityHandler.DECODE) {
            return;
        }
        Result result = null;
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                CameraManager.get().buildLuminanceSource((byte[]) msg.obj, msg.arg1, msg.arg2)));
        try {
            // decodeWithState reuses the hints set once in the constructor instead of parsing them
            // for each frame. A frame with no readable code throws ReaderException, which is the
            // normal miss case.
            result = reader.decodeWithState(bitmap);
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // Runs whether or not a code was found, clearing the reader's per-decode state so the
            // next frame starts fresh with the same hints.
            reader.reset();
        }
        if (result != null) {
            Message.obtain(captureHandler, CaptureActivityHandler.DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            Message.obtain(captureHandler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
        }
    }
}
