/*
 * When the chat client reports that clearing a group's messages succeeded, shows a short success
 * toast through the BusGroupFragment's host activity and string resources.
 */
package com.tallanex.mobile.fragment.bus;

import com.tallanex.mobile.R;

import app.util.AppUtils;

import io.rong.imlib.RongIMClient;

class ClearMessageCallback extends RongIMClient.ResultCallback {
	final BusGroupFragment fragment;

	ClearMessageCallback(BusGroupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object arg0) {
		// The fragment must still be attached for getHostActivity() and getString to work.
		Boolean aBoolean = (Boolean) arg0;
		AppUtils.showShortToast(
				fragment.getHostActivity(),
				fragment.getString(R.string.fragment_bus_gruop_clear_message_sucess));
	}

	@Override
	public void onError(RongIMClient.ErrorCode arg0) {
	}
}
