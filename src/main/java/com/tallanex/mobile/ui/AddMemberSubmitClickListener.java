/*
 * Submits the members picked on the add-member screen. The selected names are joined with commas
 * and sent to one of four presenters, chosen by the activity tag. After the submit call, a loading
 * indicator that the user cannot cancel is shown.
 */
package com.tallanex.mobile.ui;

import app.view.common.base.StringBuilderUtils;
import app.util.AppUtils;
import android.text.TextUtils;
import android.view.View;

import com.tallanex.mobile.R;

class AddMemberSubmitClickListener implements View.OnClickListener {
    final AddMemberActivity activity;

    AddMemberSubmitClickListener(AddMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Joining example: names [a, b, c] become "a,b,c". The first name is taken as is, so the
        // result has no leading comma.
        String nickNames = "";
        for (int i = 0; i < activity.memberNames.size(); i++) {
            if (i == 0) {
                nickNames = activity.memberNames.get(i);
            } else {
                nickNames = StringBuilderUtils.newBuilder(nickNames, ",").append(activity.memberNames.get(i)).toString();
            }
        }
        // The result is empty when no names are selected, and in that case only a toast is shown
        // and nothing is submitted.
        if (TextUtils.isEmpty(nickNames)) {
            AppUtils.showShortToast(activity, activity.getString(R.string.addmember_select_friends));
            return;
        }
        if (activity.activityTag.equals("invite_friend")) {
            activity.invitePresenter.submit(activity.groupId, nickNames);
        } else if (activity.activityTag.equals("create_carpool_group")) {
            activity.createCarpoolPresenter.submit(nickNames);
        } else if (activity.activityTag.equals("invite_carpool_friend")) {
            activity.inviteCarpoolPresenter.submit(activity.groupId, nickNames);
        } else {
            // Any tag other than the three checked above falls through to creating a group from
            // the names.
            activity.groupCreatePresenter.submit(nickNames);
        }
        activity.showLoading(activity.getString(R.string.submit_data_prompt), false);
    }
}
