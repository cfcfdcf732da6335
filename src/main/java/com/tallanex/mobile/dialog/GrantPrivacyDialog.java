/*
 * Builds a centered dialog that the user cannot dismiss, with cancel and confirm buttons and body
 * text styled by bold, colored and other spans over fixed character ranges of a string resource.
 * The constructor does all the setup and must receive an Activity, because it casts the context to
 * read the display width. show() then displays the dialog. The button handlers and span objects
 * are created with this object as their owner, which lets them reach its package-visible dialog
 * and listener fields.
 */
package com.tallanex.mobile.dialog;

import app.view.common.base.StringBuilderUtils;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tallanex.mobile.R;

@SuppressLint({ "ClickableViewAccessibility", "InflateParams" })
public class GrantPrivacyDialog {
    Context context;
    Dialog dialog;
    // Kept for the click handlers and spans, which receive this owner object rather than the
    // listener itself.
    PrivacyDialogListener listener;

    public GrantPrivacyDialog(Context c, final PrivacyDialogListener listener) {
        this.context = c;
        this.listener = listener;
        // The field has no initializer, so on a new object it is null here and a fresh Dialog with
        // the CustomDialog style is always created.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.CustomDialog);
        }
        Dialog d = dialog;
        View layout = StringBuilderUtils.inflate(R.layout.layout_grant_privacy_dialog,
                null);
        // The context must be an Activity at runtime; any other Context makes this cast throw
        // ClassCastException.
        Display display = ((Activity) context).getWindowManager()
                .getDefaultDisplay();
        TextView cancle = (TextView) layout.findViewById(R.id.grant_privacy_cancel_tv);
        TextView confirm = (TextView) layout.findViewById(R.id.grant_privacy_ok_tv);
        TextView contentText = (TextView) layout.findViewById(R.id.grant_privacy_content2_tv);
        String content = c.getString(R.string.grant_privacy_new_content);
        SpannableStringBuilder ss = new SpannableStringBuilder(content);
        // Every span offset is an absolute character index into the resource string, so changing
        // or translating its text moves the styled words. An end index past the string's length
        // makes setSpan throw.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 5, 16,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each colored range below is reused exactly by one of the span objects further down, so
        // change a range in both places together.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#EF5a54")),69,77,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#EF5a54")),78,95,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#EF5a54")),96,102,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 103, 149,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These span objects are built with this owner and cover the same three ranges as the
        // colored spans above.
        ss.setSpan(new UserAgreementSpan(this), 69,77,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new PrivacyPolicySpan(this), 78,95,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RegisterProtocolSpan(this), 96,102,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the text to any clickable spans in it; without it,
        // taps on those ranges would do nothing.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the tint that LinkMovementMethod draws over a pressed
        // span.
        contentText.setHighlightColor(Color.TRANSPARENT);
        contentText.setText(ss);
        cancle.setOnClickListener(new PrivacyCancelListener(this));
        confirm.setOnClickListener(new PrivacyOkListener(this));
        d.setContentView(layout);
        Window dialogWindow = d.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.mystyle);
        // With both outside touches and the Back key disabled, the user cannot dismiss the window
        // either way.
        d.setCanceledOnTouchOutside(false);
        d.setCancelable(false);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 71% of the display width, truncated: a 1080-pixel display gives 766 pixels.
        // The height keeps the window's default.
        lp.width = (int) (display.getWidth() * 0.71);
        dialogWindow.setAttributes(lp);
    }

    public void show() {
        // Skips the call when the dialog is already showing, so repeated calls do not show it
        // twice.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public interface PrivacyDialogListener {
        void cancel();

        void onConfirm();
    }
}
