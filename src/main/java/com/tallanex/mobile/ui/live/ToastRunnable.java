/*
 * Shows a short toast with the given message, first cancelling the toast still held in the
 * activity's toast field so the new message replaces it.
 */
package com.tallanex.mobile.ui.live;

import android.widget.Toast;

/**
 * 用来显示toast
 */
class ToastRunnable implements Runnable {
    final String message;
    final PLMediaPlayerActivity activity;

    ToastRunnable(PLMediaPlayerActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // stop previous toast
        if (activity.toast != null) {
            activity.toast.cancel();
        }
        // Stored back on the activity so the next run can cancel it.
        activity.toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        activity.toast.show();
    }
}
