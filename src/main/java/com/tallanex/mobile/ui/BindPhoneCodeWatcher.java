/*
 * Enables the bind button once the verification code field holds at least four characters and
 * hides the keyboard at that moment. Shorter input disables the button again.
 */
package com.tallanex.mobile.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.tallanex.mobile.util.DeviceUtils;

class BindPhoneCodeWatcher implements TextWatcher {
    final BindPhoneActivity activity;

    BindPhoneCodeWatcher(BindPhoneActivity activity) {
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
        if (s.length() >= 4) {
            activity.loginBt.setEnabled(true);
            // Any view attached to the activity's window can supply the token used to hide the
            // keyboard. The send-code view is used here.
            DeviceUtils.hideKeyboard(activity, activity.bindSendCodeTv.getWindowToken());
        } else {
            activity.loginBt.setEnabled(false);
        }
    }
}
