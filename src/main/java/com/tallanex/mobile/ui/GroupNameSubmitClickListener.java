/*
 * Submits a group name typed in the given EditText for the chat info screen. The text is written
 * to the activity's groupName before it is checked, so an empty value is stored too.
 */
package com.tallanex.mobile.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tallanex.mobile.R;

class GroupNameSubmitClickListener implements View.OnClickListener {
    final ChatInfoActivity activity;
    final EditText text;

    GroupNameSubmitClickListener(ChatInfoActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        this.activity.groupName = text.getText().toString();
        if (TextUtils.isEmpty(this.activity.groupName)) {
            // Empty input stops here with a not-null prompt, and the rename task is never called.
            this.activity.showLoading(this.activity.getString(R.string.fragment_gruop_name_not_null), true);
            return;
        }
        // The rename starts before the submitting prompt appears, using the groupName just stored
        // and the current groupId.
        this.activity.renameTask.renameGroup(this.activity.groupName, this.activity.groupId);
        this.activity.showLoading(this.activity.getString(R.string.submit_data_prompt), false);
    }
}
