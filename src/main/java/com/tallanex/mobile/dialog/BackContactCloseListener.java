/*
 * Hides the contact dialog it holds on click; hide does nothing if the dialog is already closed.
 */
package com.tallanex.mobile.dialog;

import android.view.View;

class BackContactCloseListener implements View.OnClickListener {
    final BackContactDialog holder;
    BackContactCloseListener(BackContactDialog dialog) {
        holder = dialog;
    }

    @Override
    public void onClick(View v) {
        holder.hide();
    }
}
