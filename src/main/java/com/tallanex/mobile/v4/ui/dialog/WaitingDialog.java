// Missing own class: the loading dialog ProgressSubscriber shows while a request runs (a plain Dialog with a message).
package com.tallanex.mobile.v4.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.tallanex.mobile.R;

public class WaitingDialog extends Dialog {

    public WaitingDialog(Context context) {
        super(context);
        // Must come before setContentView, which otherwise throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView message = new TextView(context);
        // 16 dp in pixels: density 2.0 gives 32 px, truncated toward zero.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding, padding, padding);
        message.setText(R.string.http_waiting);
        setContentView(message);
        // Outside taps don't close it; the back key still cancels.
        setCanceledOnTouchOutside(false);
    }
}
