/*
 * Button handler in the member manage dialog that asks for confirmation before transferring admin
 * rights to the stored member. On confirm it chooses the call by the static from field. "busGroup"
 * uses adminPresenter.transferSbg, and every other value uses managePresenter.transferAdmin. Both
 * calls receive the group id and the member's uid, then a loading message is shown.
 */
package com.tallanex.mobile.ui;

import android.view.View;
import com.tallanex.mobile.R;
import com.tallanex.mobile.dialog.TwoButtonDialog;
import com.tallanex.mobile.model.MembersModel;

class MemberManageTransferClickListener implements View.OnClickListener{
    final MembersModel model;
    final MemberManageActivity activity;

    MemberManageTransferClickListener(MemberManageActivity activity, MembersModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        TwoButtonDialog dialog = new TwoButtonDialog(activity, "", activity.getString(R.string.common_dialog_confirm), activity.getString(R.string.member_manage_admin_transfer_prompt),
                false, new TwoButtonDialog.TwoButtonDialogListener() {
            @Override
            public void onConfirm() {
                if ("busGroup".equals(MemberManageActivity.from)) {
                    activity.adminPresenter.transferSbg(activity.groupId, model.uid);
                } else {
                    activity.managePresenter.transferAdmin(activity.groupId, model.uid);
                }
                activity.showLoading(activity.getString(R.string.submit_data_prompt),
                        false);
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show();
        // The confirmation dialog is shown first and the activity's current dialog is dismissed
        // afterwards, so the new dialog replaces it on screen.
        activity.dialog.dismiss();
    }
}
