/*
 * Shows a titled web page inside the app. start packs the title and URL into the launch intent,
 * and onCreate reads them back, configures the WebView and loads the URL. The lifecycle callbacks
 * pause, resume and destroy the WebView along with the activity.
 */
package com.tallanex.mobile.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;

public class WebViewActivity extends BaseActivity {

	private WebView webView;
	private String title;
	private String url;
	
	private ImageView backImage;
	
	/**
	 * Both values travel as the "title" and "url" extras that onCreate reads back. A non-activity
	 * caller (the publicity overlay service) needs the new-task flag.
	 */
	public static void start(Context context, String title, String url) {
	    Intent intent = new Intent(context, WebViewActivity.class);
	    intent.putExtra("title", title);
	    intent.putExtra("url", url);
	    if (!(context instanceof android.app.Activity)) {
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    }
	    context.startActivity(intent);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");

		if(null != webView)
		    webView.destroy();
		
		backImage = (ImageView) findViewById(R.id.title_back_img);
		backImage.setImageResource(R.drawable.back_icon_gray);
		TextView titleView = (TextView) findViewById(R.id.title_tv);
		webView = (WebView) findViewById(R.id.webView);
		// JavaScript and DOM storage are on, images load, and pinch zoom works without on-screen
		// zoom buttons.
		webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setSupportZoom(true); // 支持缩放
        webView.getSettings().setBuiltInZoomControls(true); // 启用内置缩放装置
        webView.getSettings().setDisplayZoomControls(false); // 去除缩放按钮
        // From Android 5.0 a secure page may not load plain HTTP resources; older versions keep
        // the WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(new WebViewSslClient(this));
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示

		titleView.setText(title);
		webView.loadUrl(url);
		// The title bar's back image is the close control for this screen.
		backImage.setOnClickListener(new WebViewCloseClickListener(this));
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hidden and emptied of child views before destroy, then nulled so nothing else uses the
        // destroyed WebView.
        if(null != webView){
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Forwarded so the WebView pauses and resumes its own work together with the activity.
		webView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}
}
