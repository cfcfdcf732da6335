// Missing from the first commit; written from its callers (MyInfoActivity, QR dialog): a round avatar image.
package com.tallanex.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView clipped to the largest circle that fits its bounds.
 */
public class CircularImage extends ImageView {

    /**
     * Reused across draws so onDraw allocates nothing.
     */
    private final Path clip = new Path();

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // Centred, with a radius of half the shorter side. A 120×80 view gets a circle at (60, 40)
        // of radius 40, so the sides are cut off.
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The clip must come before super.onDraw, or the image draws unclipped.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
