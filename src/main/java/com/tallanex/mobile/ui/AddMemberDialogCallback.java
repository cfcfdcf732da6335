/*
 * Two-button dialog listener for the add-member screen. Confirming closes the screen, and when the
 * screen was opened with the create_carpool_group tag it first posts a journey event with value 0.
 * Cancel does nothing.
 */
package com.tallanex.mobile.ui;

import com.tallanex.mobile.dialog.TwoButtonDialog;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.JourneyEvent;

class AddMemberDialogCallback implements TwoButtonDialog.TwoButtonDialogListener {
    final AddMemberActivity activity;

    AddMemberDialogCallback(AddMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        if (activity.activityTag.equals("create_carpool_group")) {
            EventBusHelper.getInstance().post(new JourneyEvent(0));
        }
        activity.finish();
    }

    @Override
    public void cancel() {

    }
}
