/*
 * Dismisses the dialog on any touch event of the attached view; the activity it receives is stored
 * alongside.
 */
package com.tallanex.mobile;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {

    final BaseActivity activity;
    final Dialog dialog;

    TouchDismissListener(BaseActivity activity1, Dialog dialog1) {
        this.activity = activity1;
        this.dialog = dialog1;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dialog.dismiss();
        // Returning false leaves the touch unconsumed, so the view still runs its normal touch
        // handling after the dismiss.
        return false;
    }
}
