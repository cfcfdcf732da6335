/*
 * Dialog that shows the qr_dialog_info layout when built with a theme; the one-argument
 * constructor sets no content view.
 */
package com.tallanex.mobile.view;

import android.app.Dialog;
import android.content.Context;

import com.tallanex.mobile.R;

/**
 * 二维码提示:操作提示
 */
public class QRcodeDialog extends Dialog {

    public QRcodeDialog(Context context, int theme) {
        super(context, theme);
        this.setContentView(R.layout.qr_dialog_info);
    }

    public QRcodeDialog(Context context) {
        super(context);
    }
}
