/*
 * Dismisses the payment dialog and then calls its callback's cancel, so the callback runs after
 * the dialog has closed.
 */
package com.tallanex.mobile.dialog;

import android.view.View;

class PayCancelListener implements View.OnClickListener {
    final PayDialog holder;
    PayCancelListener(PayDialog dialog) {
        holder = dialog;
    }

    @Override
    public void onClick(View v) {
        holder.dialog.dismiss();
        holder.callback.cancel();
    }
}
