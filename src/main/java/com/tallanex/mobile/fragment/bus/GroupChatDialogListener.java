/*
 * When the pay dialog is dismissed through cancel, it opens the group chat for the fragment's
 * groupId and groupName, but only if groupModel.sbgAvailable is 1.
 */
package com.tallanex.mobile.fragment.bus;

import com.tallanex.mobile.dialog.PayDialog;

import io.rong.imkit.RongIM;

class GroupChatDialogListener implements PayDialog.PayCallback {
	final BusGroupFragment fragment;

	GroupChatDialogListener(BusGroupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm() {
	}

	@Override
	public void cancel() {
		// groupModel is read at the moment cancel is pressed, so it must already be set on the
		// fragment by then.
		if (fragment.groupModel.sbgAvailable == 1) {
			RongIM.getInstance().startGroupChat(fragment.getHostActivity(), fragment.groupId, fragment.groupName);
		} else if (fragment.groupModel.sbgAvailable == 0) {
		}
	}

}
