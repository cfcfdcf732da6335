/*
 * Handles the delete key for a CodeView field: on each delete key-down it clears and focuses
 * thirdEdit when fourthEdit is empty, and fourthEdit otherwise.
 */
package com.tallanex.mobile.view;

import android.view.KeyEvent;
import android.view.View;

import app.util.AppUtils;

class ThirdFieldKeyListener implements View.OnKeyListener {
    final CodeView codeView;

    ThirdFieldKeyListener(CodeView view) {
        codeView = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int action = event.getAction();
        String textValue = codeView.fourthEdit.getText().toString();
        // Only the key-down of delete is handled and consumed by returning true; the key-up and
        // every other key return false and get default handling.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (AppUtils.isEmpty(codeView.fourthEdit.getText().toString())) {
                codeView.thirdEdit.setText("");
                codeView.thirdEdit.setCursorVisible(true);
                codeView.thirdEdit.requestFocus();
            } else {
                codeView.fourthEdit.setText("");
                codeView.fourthEdit.setCursorVisible(true);
                codeView.fourthEdit.requestFocus();
            }
            return true;
        }
        return false;
    }
}
