/*
 * Click handler that closes the web view screen by finishing its activity, whichever view was
 * clicked.
 */
package com.tallanex.mobile.ui;

import android.view.View;

class WebViewCloseClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewCloseClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
