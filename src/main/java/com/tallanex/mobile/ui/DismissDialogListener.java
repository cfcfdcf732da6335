/*
 * Closes the dialog it is attached to on any button press, whatever button index is passed in.
 */
package com.tallanex.mobile.ui;

import android.content.DialogInterface;

class DismissDialogListener implements
    android.content.DialogInterface.OnClickListener {
  final MyInfoV3Activity activity;
        
    DismissDialogListener (
    		MyInfoV3Activity myinfoactivity) {
        activity = myinfoactivity;
    }

    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
