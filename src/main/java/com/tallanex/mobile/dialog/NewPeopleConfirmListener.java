/*
 * Confirm handler for NewPeopleDialog that dismisses the owner's dialog first and then calls its
 * callback's onConfirm().
 */
package com.tallanex.mobile.dialog;

import android.view.View;

class NewPeopleConfirmListener implements View.OnClickListener {
    final NewPeopleDialog owner;

    NewPeopleConfirmListener(NewPeopleDialog owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        this.owner.dialog.dismiss();
        this.owner.callback.onConfirm();
    }
}
