package com.tallanex.mobile.fragment.bus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Any notification status other than NOTIFY counts as muted. A null status leaves disturb and the
 * mute icon unchanged.
 */
class NotifyStatusCallback extends RongIMClient.ResultCallback {
	final BusGroupFragment fragment;

	NotifyStatusCallback(BusGroupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object arg0) {
		Conversation.ConversationNotificationStatus status = (Conversation.ConversationNotificationStatus) arg0;
		if (status != null) {
			if (status.name().equals("NOTIFY")) {
				fragment.disturb = false;
			} else {
				fragment.disturb = true;
			}
			BusGroupFragment.updateMuteIcon(fragment);
		}
	}

	@Override
	public void onError(RongIMClient.ErrorCode code) {
	}
}
