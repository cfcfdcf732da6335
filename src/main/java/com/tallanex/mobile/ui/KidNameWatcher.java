// Missing from the first commit; written from its caller (UserInfoInitActivity): re-checks the submit button as the kid name changes.
package com.tallanex.mobile.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refreshes the first-profile submit button after each change of the kid name.
 */
class KidNameWatcher implements TextWatcher {
    final UserInfoInitActivity activity;

    KidNameWatcher(UserInfoInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every edit, deletions down to an empty field included, so the button
        // matches the final text.
        activity.refreshSubmitButton();
    }
}
