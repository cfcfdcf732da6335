package app.view.common.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.BaseApplication;

/**
 * Small shared helpers for the screens: text joining, field reads, error display, layout
 * inflating, dialog windows, map markers and paint/colour setup.
 */
public final class StringBuilderUtils {

    private StringBuilderUtils() {
    }

    /** The field's text, trimmed. */
    public static String textOf(EditText edit) {
        // A field holding only spaces gives an empty string here, never null.
        return edit.getText().toString().trim();
    }

    /** A new builder holding the parts in order. */
    public static StringBuilder newBuilder(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // A null part is appended as the text "null"; no parts at all give an empty builder.
            sb.append(part);
        }
        return sb;
    }

    /** The parts joined in order (a StringBuilder part contributes its current text). */
    public static String concat(Object... parts) {
        return newBuilder(parts).toString();
    }

    /** Appends text to sb and shows the result in view. */
    public static void setJoinedText(StringBuilder sb, String text, TextView view) {
        // The caller's builder keeps the appended text, so repeated calls with one builder add up.
        view.setText(sb.append(text).toString());
    }

    /** Shows the message stored under key in msg's data through the screen's message dialog. */
    public static void showErrorMessage(BaseActivity activity, Message msg, String key, boolean isError) {
        // A key missing from the message data yields null, which is shown as the message.
        activity.showLoading(msg.getData().getString(key), isError);
    }

    /** Inflates layout from the application context into parent (attached when parent is not null). */
    public static View inflate(int layout, ViewGroup parent) {
        // With a non-null parent the returned view is parent itself, not the inflated layout root.
        return LayoutInflater.from(BaseApplication.getInstance()).inflate(layout, parent);
    }

    /** Sets the dialog window's gravity and animation style and returns the window. */
    public static Window setupDialogWindow(Dialog dialog, int gravity, int animStyle) {
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        window.setWindowAnimations(animStyle);
        return window;
    }

    public static MarkerOptions createMarkerOptions(LatLng latLng) {
        return new MarkerOptions().position(latLng);
    }

    /** The colour at index in array, or the colour resource defColorRes when it is not set. */
    public static int obtainColor(Context context, int defColorRes, TypedArray array, int index) {
        // A colour set at index wins; the default resource is still resolved on every call.
        return array.getColor(index, ContextCompat.getColor(context, defColorRes));
    }

    public static Bitmap loadBitmap(Context context, int drawableRes) {
        // Returns null when the resource cannot be decoded as a bitmap.
        return BitmapFactory.decodeResource(context.getResources(), drawableRes);
    }

    /** A copy of base with the given colour. */
    public static Paint setColorAndCreatePaint(Paint base, int color) {
        // The copy takes all of base's settings; base itself is left unchanged.
        Paint paint = new Paint(base);
        paint.setColor(color);
        return paint;
    }
}
