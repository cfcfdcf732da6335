/*
 * WebView client for the web view screen that cancels any load which hits an SSL error, so such
 * pages do not display. It loads each navigated URL in the same WebView instead of passing it on.
 */
package com.tallanex.mobile.ui;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewSslClient extends WebViewClient {
    final WebViewActivity activity;

    WebViewSslClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        // Returning true marks the URL as handled here after loadUrl has already been called.
        return true;
    }
}
