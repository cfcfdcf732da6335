/*
 * Builds a payment confirmation dialog at 90% of the display width. Its prompt puts the price into
 * a string resource and colors part of the text red. The ok image dismisses the dialog and calls
 * callback.onConfirm, the cancel image dismisses it and calls callback.cancel, and outside taps do
 * nothing. Callers create the dialog and then call show, which does nothing if it is already
 * showing.
 */
package com.tallanex.mobile.dialog;

import app.view.common.base.StringBuilderUtils;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;


import com.tallanex.mobile.R;

@SuppressLint({ "ClickableViewAccessibility", "InflateParams" })
public class PayDialog {
    private Context context;
    // dialog and callback are package-visible because PayOkListener and PayCancelListener dismiss
    // the dialog and call the callback directly.
    Dialog dialog;
    PayCallback callback;
    private String price;

    public PayDialog(Context context, PayCallback callback, String price) {
        this.context = context;
        this.callback = callback;
        this.price = price;
        if (dialog == null) {
            dialog = new Dialog(context, R.style.CustomDialog);
        }

        View view = StringBuilderUtils.inflate(R.layout.layout_pay_dialog, null);
        Display display = ((Activity) this.context).getWindowManager().getDefaultDisplay();

        ImageView okBtn = (ImageView) view.findViewById(R.id.pay_dialog_ok);//确认 关闭dialog

        ImageView cancel = (ImageView) view.findViewById(R.id.pay_dialog_cancel);//取消 关闭dialog
        TextView endPromt = (TextView) view.findViewById(R.id.pay_dialog_end_prompt);
        // price goes into the resource string as its format argument.
        String endStr = this.context.getString(R.string.pay_dialog_end_prompt, this.price);
        SpannableString spanString = new SpannableString(endStr);
        // Characters at indexes 15 through 24 turn red; the formatted string must be at least 25
        // characters long, or setSpan throws IndexOutOfBoundsException.
        spanString.setSpan(new ForegroundColorSpan(Color.RED), 15, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        endPromt.setText(spanString);
        cancel.setOnClickListener(new PayCancelListener(this));
        okBtn.setOnClickListener(new PayOkListener(this));
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);

        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams p = window.getAttributes();
        // A 1080-pixel-wide display gives a window 972 pixels wide; the height is left unchanged.
        p.width = (int) (display.getWidth() * 0.90);
        window.setAttributes(p);
    }

    public void show() {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    public interface PayCallback {
        void onConfirm();

        void cancel();
    }
}
