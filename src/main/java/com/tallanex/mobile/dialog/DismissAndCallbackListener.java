/*
 * Dismisses the holder's dialog and then calls its callback's onConfirm, so the callback runs
 * after the dialog has closed.
 */
package com.tallanex.mobile.dialog;

import android.view.View;

class DismissAndCallbackListener implements View.OnClickListener {
    final CommonDialog holder;
    DismissAndCallbackListener(CommonDialog dialog) {
        holder = dialog;
    }

    @Override
    public void onClick(View v) {
        holder.dialog.dismiss();

        holder.callback.onConfirm();
    }
}
