/*
 * Posts JourneyEvent(12) on the app's event bus when the dialog is confirmed, leaving any reaction
 * to subscribers. The fragment passed in is not kept.
 */
package com.tallanex.mobile.fragment.bus;

import com.tallanex.mobile.dialog.CommonDialog;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.JourneyEvent;

class OnTheWayDialogListener implements CommonDialog.CommonDialogListener{

	OnTheWayDialogListener(BusOnTheWayFragment fragment) {
	}

	@Override
	public void onConfirm() {
		EventBusHelper.getInstance().post(new JourneyEvent(12));
	}
}
