package com.tallanex.mobile.fragment.bus;

import com.tallanex.mobile.R;

import app.util.AppUtils;

import io.rong.imlib.RongIMClient;

/**
 * Shows a success toast once the group's messages are cleared. The Boolean result is not checked,
 * so the toast appears for either value.
 */
class ClearMessageCallback extends RongIMClient.ResultCallback {
	final BusGroupFragment.ClearMessageListener.ConfirmListener listener;

	ClearMessageCallback(BusGroupFragment.ClearMessageListener.ConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(Object arg0) {
		// The fragment is reached through the listener chain and must still be attached for h()
		// and getString to work.
		Boolean aBoolean = (Boolean) arg0;
		AppUtils.showShortToast(
				listener.clearMessageListener.fragment.h(),
				listener.clearMessageListener.fragment.getString(R.string.fragment_bus_gruop_clear_message_sucess));
	}

	@Override
	public void onError(RongIMClient.ErrorCode arg0) {
	}
}
