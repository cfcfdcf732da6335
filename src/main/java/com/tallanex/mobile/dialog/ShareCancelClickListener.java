/*
 * Close-icon handler for LineShareDialog that dismisses the dialog and then reports cancel() to
 * the owner's listener.
 */
package com.tallanex.mobile.dialog;

import android.view.View;

class ShareCancelClickListener implements View.OnClickListener {
    final LineShareDialog owner;

    ShareCancelClickListener(LineShareDialog owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.dialog.dismiss();
        owner.listener.cancel();
    }
}
