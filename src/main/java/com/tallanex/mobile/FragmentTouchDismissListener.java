/*
 * On every touch event (down, move, up) it dismisses the given dialog and returns false, so the
 * event is not consumed.
 */
package com.tallanex.mobile;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

class FragmentTouchDismissListener implements View.OnTouchListener {

    final Dialog dialog;

    FragmentTouchDismissListener(BaseFragment activity1, Dialog dialog1) {
        this.dialog = dialog1;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dialog.dismiss();
        return false;
    }
}
