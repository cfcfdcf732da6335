/*
 * Listener for a two-button dialog shown from MyRouteDetailActivity: confirming posts a
 * JourneyEvent built with 13 on the EventBusHelper instance and then finishes the activity, while
 * cancelling does nothing.
 */
package com.tallanex.mobile.ui.route;

import com.tallanex.mobile.dialog.TwoButtonDialog;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.JourneyEvent;

class DeleteRouteDialogListener implements TwoButtonDialog.TwoButtonDialogListener {

    final MyRouteDetailActivity activity;

    DeleteRouteDialogListener(MyRouteDetailActivity a) {
        this.activity = a;
    }

    @Override
    public void onConfirm() {
        EventBusHelper.getInstance()
                .post(new JourneyEvent(13));
        activity.finish();
    }

    @Override
    public void cancel() {

    }

}
