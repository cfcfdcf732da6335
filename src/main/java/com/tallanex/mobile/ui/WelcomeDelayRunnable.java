/*
 * Runnable that, when run, calls DeviceUtils.downloadApk with the welcome activity, the string
 * given at construction and that activity's downloadHandler.
 */
package com.tallanex.mobile.ui;

import com.tallanex.mobile.util.DeviceUtils;

class WelcomeDelayRunnable implements Runnable {
    final WelComeActivity activity;
    final String value;

    WelcomeDelayRunnable(WelComeActivity activity, String str) {
        this.activity = activity;
        this.value = str;
    }

    @Override
    public void run() {
        DeviceUtils.downloadApk(this.activity, this.value, this.activity.downloadHandler);
    }
}
