// Missing from the first commit; written from its caller (CarpoolRouteDetailActivity): invite-code entry.
package com.tallanex.mobile.v4.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.tallanex.mobile.R;
import com.tallanex.mobile.api2.ApiClient;
import com.tallanex.mobile.network.error.ProgressSubscriber;
import com.tallanex.mobile.network.model.BaseResponse;

import app.util.AppUtils;

/**
 * Asks for a friend's invite code and redeems it for the line with
 * app/coupon/getCouponByInviteCode. The callback runs whenever the dialog goes away.
 */
public class InviteCodeDialog {

    /**
     * Built once in the constructor; show, the buttons and setBottomOffset all act on this one
     * dialog.
     */
    private final Dialog dialog;

    /**
     * Implemented by the caller to react after the dialog is gone; it gets no result that tells a
     * redemption apart from a plain close.
     */
    public interface InviteDismissCallback {
        void dismiss();
    }

    public InviteCodeDialog(final Context context, final String lineId, final InviteDismissCallback callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_invite_code_dialog, null);
        final EditText codeEt = view.findViewById(R.id.invite_code_et);
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);
        // Centred; setBottomOffset moves it away from this position.
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                callback.dismiss();
            }
        });
        view.findViewById(R.id.dialog_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so spaces alone count as empty and no request is sent.
                String code = codeEt.getText().toString().trim();
                if (AppUtils.isEmpty(code)) {
                    AppUtils.showToastById(context, R.string.invite_code_empty);
                    return;
                }
                ApiClient.getInstance().getCouponByInviteCode(new ProgressSubscriber<BaseResponse>(context, true) {
                    @Override
                    protected void onSuccess(BaseResponse result) {
                        AppUtils.showToastById(context, R.string.invite_code_success);
                        // Dismissing here also runs the callback through the dismiss listener.
                        dialog.dismiss();
                    }
                }, lineId, code);
            }
        });
    }

    public void show() {
        // A dialog that is already visible is not shown again.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /** Lifts the dialog by offset pixels (the soft keyboard's height), 0 puts it back. */
    public void setBottomOffset(int offset) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Moves it up by half the offset, because a negative y lifts a centred window: a 600-pixel
        // keyboard lifts it 300 pixels, and 0 gives y 0.
        params.y = -offset / 2;
        window.setAttributes(params);
    }
}
