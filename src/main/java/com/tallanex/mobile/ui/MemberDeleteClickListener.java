/*
 * Asks for confirmation before removing one member, captured at construction, from a group on the
 * member management screen. The activity's member dialog closes as soon as the confirmation opens,
 * before the user answers. On confirm the removal goes through the activity's remove presenter,
 * and a loading prompt is shown. Which extra check applies depends on the static from value and on
 * the member list size. Every removal path sends the same groupId and uid pair.
 */
package com.tallanex.mobile.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.dialog.TwoButtonDialog;
import com.tallanex.mobile.model.MembersModel;

class MemberDeleteClickListener implements View.OnClickListener {
    final MemberManageActivity activity;
    final MembersModel model;

    MemberDeleteClickListener(MemberManageActivity activity, MembersModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        // The confirmation has an empty title and cannot be dismissed by the false flag's setting
        // alone. Only onConfirm acts, and cancel leaves the member in place.
        new TwoButtonDialog(this.activity, "", this.activity.getString(R.string.common_dialog_confirm), this.activity.getString(R.string.member_manage_admin_delete_user_prompt), false, new TwoButtonDialog.TwoButtonDialogListener() {
            @Override
            public void onConfirm() {
                // Outside a bus group the member is removed at once (or after a second prompt); a
                // bus group first refuses removing oneself.
                if (!"busGroup".equals(MemberManageActivity.from)) {
                    // members.size() - 1 == 2 holds only when the list has exactly 3 entries (3 -
                    // 1 = 2). Then a second dialog with the admin-delete message must also be
                    // confirmed before the request is sent. A null list or any other size removes
                    // at once, and the null check keeps size() from being called on null.
                    if (MemberDeleteClickListener.this.activity.members != null && MemberDeleteClickListener.this.activity.members.size() - 1 == 2) {
                        new TwoButtonDialog(MemberDeleteClickListener.this.activity, "", "", MemberDeleteClickListener.this.activity.getString(R.string.member_manage_admin_delete), false, new TwoButtonDialog.TwoButtonDialogListener() {
                            @Override
                            public void onConfirm() {
                                // Same request and prompt as the direct path below. Cancelling
                                // this inner dialog sends nothing.
                                MemberDeleteClickListener.this.activity.removePresenter.removeFriendFromGroup(MemberDeleteClickListener.this.activity.groupId, MemberDeleteClickListener.this.model.uid);
                                MemberDeleteClickListener.this.activity.showLoading(MemberDeleteClickListener.this.activity.getString(R.string.member_manage_admin_delete_user), false);
                            }

                            @Override
                            public void cancel() {
                            }
                        }).show();
                    } else {
                        MemberDeleteClickListener.this.activity.removePresenter.removeFriendFromGroup(MemberDeleteClickListener.this.activity.groupId, MemberDeleteClickListener.this.model.uid);
                        MemberDeleteClickListener.this.activity.showLoading(MemberDeleteClickListener.this.activity.getString(R.string.member_manage_admin_delete_user), false);
                    }
                } else if (BaseApplication.getInstance().getUserConfig().getUserId().equals(MemberDeleteClickListener.this.model.uid)) {
                    // The current user cannot remove themselves: show a centered toast with the dialog layout
                    Activity context = MemberDeleteClickListener.this.activity;
                    String message = context.getString(R.string.member_manage_admin_not_quit);
                    if (context != null) {
                        // Inflating with a null root drops the root layout params of the no-button
                        // dialog layout. The message is written into its
                        // detector_dialog_content_tv view.
                        View toastView = LayoutInflater.from(context).inflate(R.layout.layout_general_nobtn_dialog, null);
                        ((TextView) toastView.findViewById(R.id.detector_dialog_content_tv)).setText(message);
                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        // A custom view replaces the standard toast text, so the toast is built by
                        // hand rather than through Toast.makeText.
                        toast.setView(toastView);
                        toast.show();
                    }
                } else {
                    // A bus group member is removed through the same request, groupId first, then uid.
                    MemberDeleteClickListener.this.activity.removePresenter.removeFriendFromGroup(MemberDeleteClickListener.this.activity.groupId, MemberDeleteClickListener.this.model.uid);
                    MemberDeleteClickListener.this.activity.showLoading(MemberDeleteClickListener.this.activity.getString(R.string.member_manage_admin_delete_user), false);
                }
            }

            @Override
            public void cancel() {
            }
        }).show();
        // Runs right after show(), so the member dialog is already gone whether the user later
        // confirms or cancels.
        this.activity.dialog.dismiss();
    }
}
