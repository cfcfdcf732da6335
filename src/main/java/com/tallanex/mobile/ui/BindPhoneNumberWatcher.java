/*
 * Formats the phone number field as space-separated groups of 3, 4 and 4 digits while the user
 * types. onTextChanged rebuilds the text, writes it back and moves the cursor. afterTextChanged
 * enables the send-code button only at 13 characters, which is 11 digits plus two spaces.
 */
package com.tallanex.mobile.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.tallanex.mobile.util.DeviceUtils;

class BindPhoneNumberWatcher implements TextWatcher {
    final BindPhoneActivity activity;

    BindPhoneNumberWatcher(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (null != s && s.length() != 0) {

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                // Spaces are dropped except at indexes 3 and 8, where a separator belongs, so a
                // space typed anywhere else disappears.
                if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                    sb.append(s.charAt(i));
                    // When the builder reaches length 4 or 9 and ends in a digit, a space is
                    // inserted before that digit. For example, typing 1234 becomes "123 4".
                    if (sb.length() == 4 || sb.length() == 9) {
                        if (sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
            }

            if (!sb.toString().equals(s.toString())) {
                // The cursor target starts just after the edited character. It moves one further
                // when a separator now sits at the edit point after an insertion, and back one
                // after a single-character deletion.
                int index = start + 1;
                if (sb.charAt(start) == ' ') {
                    if (before == 0) {
                        index++;
                    } else {
                        index--;
                        activity.bindPhoneEt.setText(sb.subSequence(0, sb.length() - 1));
                    }
                } else {
                    if (before == 1) {
                        index--;
                    }
                }

                // Writing the text runs this watcher again. The second pass finds the rebuilt text
                // equal to the field and stops, which ends the recursion.
                activity.bindPhoneEt.setText(sb.toString());
                activity.bindPhoneEt.setSelection(index);
            } else if (sb.charAt(sb.length() - 1) == ' ') {
                sb.deleteCharAt(sb.length() - 1);
                activity.bindPhoneEt.setText(sb.toString());
                activity.bindPhoneEt.setSelection(sb.length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 13) {
            activity.bindSendCodeTv.setEnabled(true);
            DeviceUtils.hideKeyboard(activity, activity.bindSendCodeTv.getWindowToken());
        } else {
            activity.bindSendCodeTv.setEnabled(false);
        }
    }
}
