/*
 * Confirming the two-button dialog posts JourneyEvent(13) on the shared event bus, so subscribers
 * decide what follows. Cancelling does nothing, and the fragment argument is not kept.
 */
package com.tallanex.mobile.fragment.bus;

import com.tallanex.mobile.dialog.TwoButtonDialog;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.JourneyEvent;

class RouteConfirmDialogListener implements TwoButtonDialog.TwoButtonDialogListener{

	RouteConfirmDialogListener(BusRouteFragment fragment) {
	}

	@Override
	public void onConfirm() {
		EventBusHelper.getInstance().post(new JourneyEvent(13));
	}

	@Override
	public void cancel() {
	}
}
