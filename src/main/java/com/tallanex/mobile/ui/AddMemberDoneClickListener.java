/*
 * Click handler that closes the add-member screen. When the screen's tag is create_carpool_group,
 * it first posts a journey event with value 0 on the shared event bus.
 */
package com.tallanex.mobile.ui;

import android.view.View;

import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.JourneyEvent;

class AddMemberDoneClickListener implements View.OnClickListener {
    final AddMemberActivity activity;

    AddMemberDoneClickListener(AddMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.activityTag.equals("create_carpool_group")) {
            EventBusHelper.getInstance().post(new JourneyEvent(0));
        }
        activity.finish();
    }
}
