/*
 * Keeps two sets of candidate points: addPossibleResultPoint fills the current set, and each
 * onDraw swaps it out. New points are drawn large and the previous draw's points small and faint,
 * so a point shows for two draws. While no result bitmap is set, every onDraw posts a redraw of
 * the frame area 100 ms later, which steps the laser pulse and refreshes the points. The framing
 * rectangle is fetched from the CameraManager singleton on each draw.
 */
package com.tallanex.mobile.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.tallanex.mobile.R;
import com.tallanex.mobile.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation and result points.
 */
public final class ViewfinderView extends View {

    /**
     * Eight alpha steps rising to opaque and back, one step per draw, so at the 100 ms redraw rate
     * a full pulse takes 800 ms.
     */
    private static final int[] SCANNER_ALPHAS = {0, 64, 128, 192, 255, 192, 128, 64};
    private final Paint paint = new Paint();
    private final int maskColor;
    private final int resultColor;
    private final int frameColor;
    private final int laserColor;
    private final int resultPointColor;
    private Bitmap resultBitmap;
    private int scannerAlphaIndex;
    /**
     * possibleResultPoints gathers points since the last draw; lastPossibleResultPoints holds
     * those drawn by the previous draw, or null when it had none.
     */
    private Collection<ResultPoint> possibleResultPoints;
    private Collection<ResultPoint> lastPossibleResultPoints;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        frameColor = resources.getColor(R.color.viewfinder_frame);
        laserColor = resources.getColor(R.color.viewfinder_laser);
        resultPointColor = resources.getColor(R.color.possible_result_points);
        scannerAlphaIndex = 0;
        possibleResultPoints = new HashSet<>(5);
    }

    public void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }

    public void clearResultBitmap() {
        resultBitmap = null;
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn until the camera manager provides a framing rect.
        Rect frame = CameraManager.get().getFramingRect();
        if (frame == null) {
            return;
        }
        // Draw viewfinder background, split into four parts
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // The mask uses resultColor while a result bitmap is shown; the four rectangles surround
        // the frame, and the +1 offsets count its right and bottom edges as inside.
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(0xFF);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            paint.setColor(frameColor);
            // The border is 2 px thick on each side, inside the frame's edges.
            canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
            canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
            canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
            canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);

            // Draw a "laser scanner" line through the middle
            paint.setColor(laserColor);
            // setColor resets alpha from the colour, so the pulse alpha must be applied after it.
            paint.setAlpha(SCANNER_ALPHAS[scannerAlphaIndex]);
            scannerAlphaIndex = (scannerAlphaIndex + 1) % SCANNER_ALPHAS.length;
            int middle = frame.height() / 2 + frame.top;
            // The laser is a 3 px tall band around the frame's middle row, inset from the border.
            canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);

            // The current set is replaced with a fresh one before drawing, so later points go to
            // the next draw; when there are no new points, the previous set is dropped and not
            // shown again.
            Collection<ResultPoint> currentPossible = possibleResultPoints;
            Collection<ResultPoint> currentLast = lastPossibleResultPoints;
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                possibleResultPoints = new HashSet<>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(0xFF);
                paint.setColor(resultPointColor);
                // Point coordinates are offset by the frame's top-left corner, so they are treated
                // as relative to the frame.
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle(frame.left + point.getX(),
                            frame.top + point.getY(),
                            6.0f,
                            paint);
                }
            }
            if (currentLast != null) {
                paint.setAlpha(0x7F);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frame.left + point.getX(),
                            frame.top + point.getY(),
                            3.0f,
                            paint);
                }
            }

            // Request another update after 100 ms, repainting only the frame area
            postInvalidateDelayed(
                    100L,
                    frame.left,
                    frame.top,
                    frame.right,
                    frame.bottom);
        }
    }
}
