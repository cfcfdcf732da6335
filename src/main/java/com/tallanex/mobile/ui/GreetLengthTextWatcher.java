/*
 * Keeps the greeting text within the activity's maxLength while the user types and updates the
 * counter label in the form typed/max. When the text grows past the limit, it shows a toast, cuts
 * the text back to maxLength characters and puts the cursor back as close to its old place as the
 * shorter text allows.
 */
package com.tallanex.mobile.ui;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.Toast;

import com.tallanex.mobile.R;

class GreetLengthTextWatcher implements TextWatcher {
    final GreetActivity activity;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.contentEd.getText().toString().length() > activity.maxLength) {
            String message = activity.getString(R.string.greet_string_length, activity.maxLength);
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            Editable editable = activity.contentEd.getText();
            int len = editable.length();

            if (len > activity.maxLength) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0, activity.maxLength);
                activity.contentEd.setText(newStr);
                editable = activity.contentEd.getText();

                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);
                // The truncation path returns here without updating the counter label.
                return;
            }
        }
        // Example: 12 characters with maxLength 20 shows "12/20".
        activity.numberTv.setText(activity.contentEd.getText().toString().length() + "/" + activity.maxLength);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    GreetLengthTextWatcher(GreetActivity activity) {
        this.activity = activity;
    }
}
