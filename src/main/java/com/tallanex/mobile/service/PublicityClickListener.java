/*
 * Tap handler for the floating icon of YQService: opens WebViewActivity with a fixed title and web
 * address, using the service as context.
 */
package com.tallanex.mobile.service;

import android.view.View;

import com.tallanex.mobile.ui.WebViewActivity;

class PublicityClickListener implements View.OnClickListener {
    final YQService service;

    PublicityClickListener(YQService c){
        service = c;
    }

    public void onClick(View v) {
        WebViewActivity.start(service, "同心战役", "http://event.example/publicity");
    }
}
