/*
 * Reads the typed group name into the fragment, stops with a toast when it is empty, and otherwise
 * sends the name with the fragment's group id through its group API while showing a loading
 * prompt.
 */
package com.tallanex.mobile.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tallanex.mobile.R;

class GroupNameSubmitListener implements View.OnClickListener {

	final ShuttleGroupFragment groupFragment;
	final EditText nameInput;

	GroupNameSubmitListener(ShuttleGroupFragment fragment, EditText text) {
		this.groupFragment = fragment;
		this.nameInput = text;
	}

	@Override
	public void onClick(View v) {
		// The fragment's stored name is overwritten before validation, so an empty entry still
		// replaces it.
		this.groupFragment.groupName = nameInput.getText()
				.toString();
		
		if (TextUtils.isEmpty(this.groupFragment.groupName)) {
			this.groupFragment.showToast(this.groupFragment
					.getString(R.string.fragment_gruop_name_not_null));
			return;
		}
		
		this.groupFragment.groupApi
				.updateGroupName(this.groupFragment.groupName, this.groupFragment.groupId);
		this.groupFragment
				.showLoading(this.groupFragment
						.getString(R.string.submit_data_prompt),
						false);
	}
}
