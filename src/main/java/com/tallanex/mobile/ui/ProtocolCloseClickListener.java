/*
 * Click handler that closes the user protocol screen by finishing its activity, whichever view was
 * clicked.
 */
package com.tallanex.mobile.ui;

import android.view.View;

class ProtocolCloseClickListener implements View.OnClickListener {
    final UserProtocolActivity activity;

    ProtocolCloseClickListener(UserProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
