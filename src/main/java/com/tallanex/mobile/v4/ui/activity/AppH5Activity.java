/*
 * Shows a web page in a WebView under a title bar. The launch "type" extra decides how the address
 * and title are built. JavaScript runs on the page, and a bridge named "Send" lets the page open
 * another page of this kind or close this one. The WebView's lifecycle follows the activity's, and
 * onDestroy tears it down before the view binding is released.
 */
package com.tallanex.mobile.v4.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.AppUtils;

import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.model.AppH5Model;

public class AppH5Activity extends BaseActivity {

    String tag = AppH5Activity.class.getSimpleName();
    private Unbinder unbinder;

    /**
     * 1 builds the driver request list address from the line id, 2 adds a path and query to the
     * fixed host, and 3 loads a full address as given.
     */
    private int type = 0; // 1 : 申请服务接送员

    private String title = "";

    private String url = "";

    @BindView(R.id.title_back_img)
    ImageView backIv;

    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.webView)
    WebView mWebView;


    /**
     * The line id travels in the "lineId" extra and ends up in the type-1 query string.
     */
    public static void startDriverRequestList(Context context, int type, String lineId) {
        Intent intent = new Intent(context, AppH5Activity.class);
        intent.putExtra("type", type);
        intent.putExtra("lineId", lineId);
        context.startActivity(intent);
    }

    public static void startWebPage(Context context, int type, String title, String url, String exstring) {
        Intent intent = new Intent(context, AppH5Activity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("exstring", exstring);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_h5);
        unbinder = ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        // This local shadows the url field; the field only ever holds the line id, while this
        // local is the address that gets loaded.
        String url = "";
        if (type == 1) {
            this.url = getIntent().getStringExtra("lineId");
            backIv.setImageResource(R.drawable.v3_back_left_arrow);
            backIv.setVisibility(View.VISIBLE);
            title = "申请服务接送员";
            String clientId = app.getUserConfig().getUserId();
            String phone = app.getUserConfig().getPhoneNum();
            // The token and user id go in the query, and the user id is sent as both userId and
            // driverId. The trailing millisecond value makes each load's address different.
            url = "http://app.example" + "/#/pages/parents/parents_driver_request_list?"
                    + "token=" + app.getUserConfig().getToken()
                    +"&userId=" + clientId
                    + "&driverId=" + clientId
                    + "&phoneNum=" + phone
                    + "&lineId=" + this.url
                    + "&" + System.currentTimeMillis();
        } else if (type == 2) {
            title = getIntent().getStringExtra("title");
            String strurl = getIntent().getStringExtra("url");
            String param = getIntent().getStringExtra("exstring");
            // Example: path "/a" with exstring "x=1" gives the host + "/a?x=1&" + the current
            // millis.
            url =  "http://app.example" + strurl + "?" + param + "&" + System.currentTimeMillis();

        } else if (type == 3) {
            title = getIntent().getStringExtra("title");
            // Type 3 uses the address exactly as passed, with no host and no timestamp added.
            url = getIntent().getStringExtra("url");
        }
        titleTv.setText(title);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A secure page may not load insecure subresources.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Exposes JsBridge to the page's JavaScript as window.Send; only its @JavascriptInterface
        // methods can be called.
        mWebView.addJavascriptInterface(new JsBridge(), "Send");
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        //   设置可以支持缩放
        mWebView.getSettings().setSupportZoom(true);
        //   设置出现缩放工具
        mWebView.getSettings().setBuiltInZoomControls(true);
        //隐藏缩放控件
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //  使用WebView加载显示url
                view.loadUrl(url);
                //  返回true
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops that load instead of continuing past it.
                handler.cancel();
            }
        });
        // 隐藏滚动条
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed after the activity's own teardown and before unbinding, which
        // nulls the field again.
        super.onDestroy();
        if(mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView's work while the activity is off screen; onResume undoes it.
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    /**
     * Its methods are called from the page's JavaScript on a WebView thread, not the main thread.
     */
    private final class JsBridge {
        @JavascriptInterface
        public void pushNextView(String arg0) {
            if (AppUtils.isNotEmpty(arg0)) {
                // The JSON must hold title, url and exstring; it opens a new copy of this activity
                // in type-2 mode.
                AppH5Model model = AppUtils.fromJsonClass(arg0, AppH5Model.class);
                startWebPage(AppH5Activity.this, 2, model.title, model.url, model.exstring);
            } else {
                AppUtils.showShortToast(AppH5Activity.this, "系统错误，请联系管理员");
            }
        }

        @JavascriptInterface
        public void backAction(String arg0) {
            AppH5Activity.this.finish();
        }
    }
}
