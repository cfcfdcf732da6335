/*
 * Handles the delete key for a CodeView field: on each delete key-down it clears and focuses
 * firstEdit when fourthEdit is empty, and secondEdit otherwise.
 */
package com.tallanex.mobile.view;

import android.view.KeyEvent;
import android.view.View;

import app.util.AppUtils;

class FirstFieldKeyListener implements View.OnKeyListener {
    final CodeView codeView;

    FirstFieldKeyListener(CodeView view) {
        codeView = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int action = event.getAction();
        String textValue = codeView.secondEdit.getText().toString();
        // Only the key-down of delete is handled and consumed by returning true; the key-up and
        // every other key return false and get default handling.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (AppUtils.isEmpty(codeView.fourthEdit.getText().toString())) {
                codeView.firstEdit.setText("");
                codeView.firstEdit.setCursorVisible(true);
                codeView.firstEdit.requestFocus();
            } else {
                codeView.secondEdit.setText("");
                codeView.secondEdit.setCursorVisible(true);
                codeView.secondEdit.requestFocus();
            }
            return true;
        }
        return false;
    }
}
