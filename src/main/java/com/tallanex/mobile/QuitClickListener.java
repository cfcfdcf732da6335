/*
 * Whichever dialog button is pressed, the main activity logs out and exits; the button id is
 * ignored.
 */
package com.tallanex.mobile;

import android.content.DialogInterface;

class QuitClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    QuitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.logoutAndExit(activity);
    }
}
