/*
 * Hides the owning first-entry dialog on click; hide does nothing if the dialog is already closed.
 */
package com.tallanex.mobile.dialog;

import android.view.View;

class FirstEnterCloseListener implements View.OnClickListener {
    final FirstEnterDialog holder;
    FirstEnterCloseListener(FirstEnterDialog dialog) {
        holder = dialog;
    }

    @Override
    public void onClick(View v) {
        holder.hide();
    }
}
