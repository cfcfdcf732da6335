/*
 * WebView client for the story screen. It loads links inside the same WebView instead of passing
 * them to another app, and it cancels any load that reports an SSL certificate error, so such
 * pages are not shown.
 */
package com.tallanex.mobile.ui;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class StoryWebViewClient extends WebViewClient {
    final StoryActivity activity;

    StoryWebViewClient(StoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
