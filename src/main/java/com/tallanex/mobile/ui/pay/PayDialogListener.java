/*
 * Confirm action for the error dialog shown by PayActivity: it posts JourneyEvent 4 and closes the
 * activity that opened the dialog.
 */
package com.tallanex.mobile.ui.pay;

import com.tallanex.mobile.dialog.CommonDialog;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.JourneyEvent;

class PayDialogListener implements CommonDialog.CommonDialogListener {
    final PayActivity activity;

    PayDialogListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        EventBusHelper.getInstance().post(new JourneyEvent(4));
        activity.finish();
    }
}
