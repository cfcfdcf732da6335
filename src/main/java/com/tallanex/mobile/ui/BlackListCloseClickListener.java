/*
 * Click handler that closes the blacklist screen by finishing the owning activity, whichever view
 * was clicked.
 */
package com.tallanex.mobile.ui;

import android.view.View;

class BlackListCloseClickListener implements View.OnClickListener {
    final BlackListActivity activity;

    BlackListCloseClickListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
