/*
 * Wraps a centered Dialog that shows a message with an OK button and a cancel button. The
 * constructor stores the texts and the CommonDialogListener, inflates the layout, fills in the
 * texts and gives this object to both click listeners. It does not show the dialog; callers do
 * that with show(). Tapping outside the dialog does not close it.
 */
package com.tallanex.mobile.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tallanex.mobile.R;
import app.util.AppUtils;
import app.view.common.base.StringBuilderUtils;

/**
 * 通用对话框
 *
 */
@SuppressLint({"ClickableViewAccessibility", "InflateParams"})
public class CommonDialog {
    Dialog dialog;



    private String okText;

    private String contentText;

    CommonDialogListener callback;

    public void show() {
        // Calls made while the dialog is already showing do nothing.
        if (dialog != null && !dialog.isShowing()) {

            dialog.show();
        }
    }

    /**
     * 创建一个通用对话框实例
     * @param context activity
     * @param okText 确定按钮文字
     * @param contentText 内容文字
     * @param listener 监听器
     */
    public CommonDialog(final Context context, final String okText, final String contentText, final CommonDialogListener listener) {
        this.okText = okText;
        this.contentText = contentText;
        this.callback = listener;
        // No initializer sets dialog, so it is still null in the constructor and each instance
        // creates its own Dialog.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.CustomDialog);
        }
        View view = StringBuilderUtils.inflate(R.layout.layout_common_dialog, null);
        TextView content = (TextView) view.findViewById(R.id.dialog_content_tv);
        content.setText(AppUtils.isEmpty(contentText) ? "" : contentText);
        // A blank or null okText falls back to the literal "OK"; a blank contentText shows empty
        // text.
        Button ok = (Button) view.findViewById(R.id.dialog_ok);
        Button cancel = (Button) view.findViewById(R.id.dialog_cancel);
        // The OK button is made visible whatever the layout sets for it.
        ok.setVisibility(View.VISIBLE);
        ok.setText(AppUtils.isEmpty(okText) ? "OK" : okText);
        // Both click listeners receive this wrapper object, not the Dialog itself.
        cancel.setOnClickListener(new DismissDialogListener(this));
        ok.setOnClickListener(new DismissAndCallbackListener(this));
        dialog.setContentView(view);
        // The window is centered and uses the mystyle animations; no width or height is set, so it
        // keeps the size from its layout and theme.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 通用对话框回调事件监听
     *
     */
    public interface CommonDialogListener {
        /**
         * 确定监听
         */
        void onConfirm();
    }
}
