/*
 * Dismisses the owning dialog and then calls its callback's cancel, so the callback given to
 * NewPeopleDialog must be non-null.
 */
package com.tallanex.mobile.dialog;

import android.view.View;

class NewPeopleCloseListener implements View.OnClickListener {
    final NewPeopleDialog dialogHolder;
    NewPeopleCloseListener(NewPeopleDialog dialog) {
        dialogHolder = dialog;
    }

    @Override
    public void onClick(View v) {
        dialogHolder.dialog.dismiss();
        dialogHolder.callback.cancel();
    }
}
