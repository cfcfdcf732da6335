/*
 * Listener for a two-button dialog on the route fragment. Neither confirm nor cancel acts, and the
 * fragment argument is not stored.
 */
package com.tallanex.mobile.fragment.bus;

import com.tallanex.mobile.dialog.TwoButtonDialog;

class RouteCancelDialogListener implements TwoButtonDialog.TwoButtonDialogListener{

	RouteCancelDialogListener(BusRouteFragment fragment) {
	}

	@Override
	public void onConfirm() {
	}

	@Override
	public void cancel() {
	}
}
