/*
 * Dismisses the payment dialog and then calls its callback's onConfirm.
 */
package com.tallanex.mobile.dialog;

import android.view.View;

class PayOkListener implements View.OnClickListener {
    final PayDialog holder;
    PayOkListener(PayDialog dialog) {
        holder = dialog;
    }

    @Override
    public void onClick(View v) {
        holder.dialog.dismiss();
        holder.callback.onConfirm();
    }
}
