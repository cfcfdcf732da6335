/*
 * Click listener for the result screen's button: it closes PayResultActivity and posts
 * JourneyEvent 4, the same event PayDialogListener sends when PayActivity's error dialog is
 * confirmed.
 */
package com.tallanex.mobile.ui.pay;

import android.view.View;

import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.JourneyEvent;

class PayResultBackListener implements View.OnClickListener {
    final PayResultActivity resultActivity;

    PayResultBackListener(PayResultActivity activity) {
        this.resultActivity = activity;
    }

    @Override
    public void onClick(View v) {
        resultActivity.finish();
        EventBusHelper.getInstance().post(new JourneyEvent(4));
    }
}
