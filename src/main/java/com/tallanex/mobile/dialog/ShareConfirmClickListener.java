/*
 * Share-button handler for LineShareDialog that dismisses the dialog and then reports onConfirm()
 * to the owner's listener.
 */
package com.tallanex.mobile.dialog;

import android.view.View;

class ShareConfirmClickListener implements View.OnClickListener {
    final LineShareDialog owner;

    ShareConfirmClickListener(LineShareDialog owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.dialog.dismiss();
        owner.listener.onConfirm();
    }
}
