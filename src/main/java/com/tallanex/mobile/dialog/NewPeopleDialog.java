/*
 * Builds a centered dialog at 80% of the display width with a confirm image and a close image, and
 * tapping outside does not close it. Confirm taps go to NewPeopleConfirmListener. Close taps go to
 * NewPeopleCloseListener, which dismisses the dialog and then calls callback.cancel. Callers
 * create the dialog and then call show.
 */
package com.tallanex.mobile.dialog;

import app.view.common.base.StringBuilderUtils;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;


import com.tallanex.mobile.R;

@SuppressLint({ "ClickableViewAccessibility", "InflateParams" })
public class NewPeopleDialog {
    private Context context;
    // Package-visible so the listeners in this package can dismiss the dialog and reach the
    // callback.
    Dialog dialog;
    NewPeopleCallback callback;

    // The context must be an Activity for the display cast, and the callback must be non-null,
    // because the close listener calls it without a check.
    public NewPeopleDialog(Context context, NewPeopleCallback callback) {
        this.context = context;
        this.callback = callback;
        if (dialog == null) {
            dialog = new Dialog(context, R.style.FirstEnterDialog);
        }

        View view = StringBuilderUtils.inflate(R.layout.layout_new_people_dialog, null);

        ImageView iv_dismiss = (ImageView) view.findViewById(R.id.dialog_close_iv);//关闭dialog
        ImageView okBtn = (ImageView) view.findViewById(R.id.dialog_ok_tv);
        TextView titleTv = (TextView) view.findViewById(R.id.dialog_title_tv);
        okBtn.setOnClickListener(new NewPeopleConfirmListener(this));

        iv_dismiss.setOnClickListener(new NewPeopleCloseListener(this));
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        dialog.setCanceledOnTouchOutside(false);

        Display display = ((Activity) this.context).getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // For a 1080-pixel-wide display the window is 864 pixels wide; the height is left as the
        // window already had it.
        p.width = (int) (display.getWidth() * 0.8);
        window.setAttributes(p);
    }

    public void show() {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    // cancel is called by NewPeopleCloseListener after the dialog is dismissed.
    public interface NewPeopleCallback {
        void onConfirm();

        void cancel();
    }
}
