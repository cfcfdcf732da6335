/*
 * Builds a centered dialog that asks the user to accept an agreement. It has two tappable
 * agreement links, an OK button and a cancel button. The constructor gives each control a small
 * listener class that receives this object; the OK and cancel listeners read its dialog and
 * callback fields, so those fields are package-visible. The dialog is built but not shown until
 * show() is called.
 */
package com.tallanex.mobile.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tallanex.mobile.R;
import app.view.common.base.StringBuilderUtils;

@SuppressLint({"ClickableViewAccessibility", "InflateParams"})
public class ProtocolDialog {

    Dialog dialog;

    Context context;

    ProtocolDialogListener callback;

    /**
     * 用户协议对话框
     * @param context activity
     * @param listener 协议监听器
     */
    public ProtocolDialog(final Context context, ProtocolDialogListener listener) {
        this.context = context;
        this.callback = listener;
        if (dialog == null) {
            dialog = new Dialog(context, R.style.CustomDialog);
        }
        View view = StringBuilderUtils.inflate(R.layout.layout_protocol_dialog, null);
        // The context is cast to Activity to read the display size; any other Context throws
        // ClassCastException.
        Display display = ((Activity)this.context).getWindowManager().getDefaultDisplay();
        Button ok = (Button) view.findViewById(R.id.dialog_ok);
        Button cancel = (Button) view.findViewById(R.id.dialog_cancel);
        TextView registerAgreementTv = (TextView) view.findViewById(R.id.register_agreement_tv);
        TextView shuttleProtocolRegisterTv = (TextView) view.findViewById(R.id.shuttle_protocol_register_tv);
        // The two link listeners also receive this wrapper object.
        registerAgreementTv.setOnClickListener(new StoryFrom7ClickListener(this));
        shuttleProtocolRegisterTv.setOnClickListener(new StoryFrom8ClickListener(this));
        cancel.setOnClickListener(new ProtocolCancelListener(this));
        ok.setOnClickListener(new ProtocolOkListener(this));
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        // Neither an outside tap nor Back closes the dialog, so it closes only through OK or
        // cancel. Each of these dismisses it and then calls the callback.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 81% of the display width: 1080 px gives 874.8, which the cast truncates to 874.
        params.width = (int)((double)display.getWidth() * 0.81);
        window.setAttributes(params);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 用户协议回调监听
     *
     */
    public interface ProtocolDialogListener {
        /**
         * 同意监听
         */
        void onConfirm();
        /**
         * 取消监听
         */
        void cancel();
    }

}
