/*
 * Dismisses the holder's dialog on click and calls no callback.
 */
package com.tallanex.mobile.dialog;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final CommonDialog holder;
    DismissDialogListener(CommonDialog commonDialog) {
        holder = commonDialog;
    }

    @Override
    public void onClick(View arg0) {
        holder.dialog.dismiss();
    }
}
