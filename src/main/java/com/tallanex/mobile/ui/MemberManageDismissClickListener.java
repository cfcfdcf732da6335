/*
 * Click handler that only dismisses the member management activity's dialog and leaves the
 * activity itself open.
 */
package com.tallanex.mobile.ui;

import android.view.View;

class MemberManageDismissClickListener implements View.OnClickListener {
    final MemberManageActivity activity;

    MemberManageDismissClickListener(MemberManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
