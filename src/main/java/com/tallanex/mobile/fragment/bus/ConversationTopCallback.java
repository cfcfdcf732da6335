package com.tallanex.mobile.fragment.bus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Reads whether the group conversation is pinned and refreshes the pin icon. A null result leaves
 * isToTop and the icon unchanged.
 */
class ConversationTopCallback extends RongIMClient.ResultCallback {
	final BusGroupFragment fragment;

	ConversationTopCallback(BusGroupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object arg0) {
		Conversation mConversation = (Conversation) arg0;
		if (mConversation != null) {
			fragment.isToTop = mConversation.isTop();
			BusGroupFragment.updateTopIcon(fragment);
		}
	}

	@Override
	public void onError(RongIMClient.ErrorCode code) {
	}
}
