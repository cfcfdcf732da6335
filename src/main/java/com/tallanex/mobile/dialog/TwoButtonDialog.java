/*
 * Builds a centered confirm dialog with a message, an OK button and an optional cancel button,
 * sized from the display. Blank button texts fall back to string resources. The OK and cancel
 * listeners receive this object, use its dialog and callback fields, and dismiss before they call
 * onConfirm or cancel. The dialog appears only when show() is called.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanex.mobile.R;
import app.util.AppUtils;
import app.view.common.base.StringBuilderUtils;

/**
 * 双按钮确定对话框
 *
 */
@SuppressLint({"ClickableViewAccessibility", "InflateParams"})
public class TwoButtonDialog {
    /**
     * 取消按钮字串
     */
    private String cancelText;
    /**
     * 确定按钮字串
     */
    private String okText;
    /**
     * 提示内容
     */
    private String contentText;
    /**
     * 是否隐藏取消按钮
     */
    private boolean hideCancelButton = false;
    /**
     * 回调监听
     */
    TwoButtonDialogListener callback;
    /**
     * activity
     */
    private Context context;

    Dialog dialog;

    /**
     * 显示
     */
    public void show() {
        // Calls made while the dialog is already showing do nothing.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }


    // The context must be an Activity, because it is cast to read the display size.
    public TwoButtonDialog(final Context context, final String cancelText, final String okText, final String contentText, final boolean hideCancel,
                           final TwoButtonDialogListener listener) {
        this.context = context;
        this.cancelText = cancelText;
        this.okText = okText;
        this.contentText = contentText;
        this.callback = listener;
        this.hideCancelButton = hideCancel;
        // No initializer sets dialog, so it is still null here and each instance creates its own
        // Dialog.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.CustomDialog);
        }
        View view = StringBuilderUtils.inflate(R.layout.layout_common_dialog_two_button, null);
        TextView content = (TextView) view.findViewById(R.id.dialog_content_tv);
        Display display = ((Activity)this.context).getWindowManager().getDefaultDisplay();
        content.setText(AppUtils.isEmpty(contentText) ? "" : contentText);
        Button ok = (Button) view.findViewById(R.id.dialog_ok);
        Button cancel = (Button) view.findViewById(R.id.dialog_cancel);
        RelativeLayout cancelLayout = view.findViewById(R.id.layout_dialog_cancel);
        // Null or blank okText and cancelText fall back to the common_dialog_ok and
        // common_dialog_cancel string resources.
        ok.setText(AppUtils.isEmpty(okText) ? this.context.getString(R.string.common_dialog_ok) : okText);
        cancel.setText(AppUtils.isEmpty(cancelText) ? this.context.getString(R.string.common_dialog_cancel) : cancelText);
        if(hideCancelButton){
            // GONE removes the whole cancel container from the layout, leaving OK as the only
            // button.
            cancelLayout.setVisibility(View.GONE);
            // With no cancel button the dialog must be answered: Back does not close it either.
            dialog.setCancelable(false);
        }
        // The cancel listener is attached even when its container is hidden.
        cancel.setOnClickListener(new TwoButtonCancelListener(this));
        ok.setOnClickListener(new TwoButtonOkListener(this));
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 90% of the display width and height 40% of its height: a 1080 x 2340 display
        // gives 972 x 936 pixels.
        params.width = (int)((double)display.getWidth() * 0.9);
        params.height = (int)((double)display.getHeight() * 0.4);
        window.setAttributes(params);
    }

    /**
     * 双按钮确认对话框回调事件监听
     *
     */
    public interface TwoButtonDialogListener {
        /**
         * 确定监听
         */
        void onConfirm();
        /**
         * 取消监听
         */
        void cancel();
    }

}
