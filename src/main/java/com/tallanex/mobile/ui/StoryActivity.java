/*
 * Shows one web page inside a WebView, with a title and URL chosen by the integer "from" extra.
 * Values 1 to 17 each map to a fixed page, while 12 takes both title and URL from an ADModel
 * passed in the "admodel" extra; any other value, including the default 0, shows the story page.
 * The WebView is paused and resumed with the activity and destroyed in onDestroy.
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
import com.tallanex.mobile.model.ad.ADModel;
import com.tallanex.mobile.config.ApiUrls;
public class StoryActivity extends BaseActivity {

    private ImageView backImg;
    private WebView webView;

    /**
     * Read from the "from" extra; 0 when the extra is missing, which falls to the default story
     * page.
     */
    private int fromPage = 0;

    /**
     * Read only by case 12. start() puts only "from", so a caller that wants case 12 must build
     * its own Intent that also carries "admodel".
     */
    ADModel adModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tallanex_story);
        fromPage = getIntent().getIntExtra("from", 0);
        adModel = (ADModel) getIntent().getSerializableExtra("admodel");
        if (webView != null) {
            webView.destroy();
        }
        backImg = findViewById(R.id.title_back_img);
        backImg.setImageResource(R.drawable.back_icon_gray);
        TextView titleTv = findViewById(R.id.title_tv);
        TextView sureTv = findViewById(R.id.title_right_tv);
        webView = findViewById(R.id.webView);
        // JavaScript and DOM storage are turned on so script-driven pages can run and keep local
        // state.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true); //设置显示缩放按钮
        // Zoom still works by pinch while the on-screen zoom buttons stay hidden.
        webView.getSettings().setDisplayZoomControls(false); //隐藏原生的缩放控件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, http resources inside an https page are blocked. Older versions keep
            // the platform default.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(new StoryWebViewClient(this));
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        switch (fromPage) {
            case 1:
                titleTv.setText(getString(R.string.about_tallanex_founder));
                webView.loadUrl(ApiUrls.FOUNDER_URL);
                break;
            case 2:
                titleTv.setText(getString(R.string.about_tallanex_technology));
                webView.loadUrl("http://www.schoolapp.example/agreement/tech.html");
                break;
            case 3:
                titleTv.setText(getString(R.string.activity_problem_do_what));
                webView.loadUrl(ApiUrls.DO_WHAT_URL);
                break;
            case 4:
                titleTv.setText(getString(R.string.activity_problem_how_use));
                webView.loadUrl(ApiUrls.HOW_TO_USE_URL);
                break;
            case 5:
                titleTv.setText(getString(R.string.activity_problem_security));
                webView.loadUrl(ApiUrls.SECURITY_URL);
                break;
            case 6:
                titleTv.setText(getString(R.string.activity_problem_newuser));
                webView.loadUrl(ApiUrls.NEW_USER_URL);
                break;
            case 7:
                titleTv.setText(getString(R.string.user_protocol));
                webView.loadUrl("http://www.schoolapp.example/agreement/UserPolicy.html");
                break;
            case 8:
                titleTv.setText(getString(R.string.user_bus_protocol));
                webView.loadUrl("http://www.schoolapp.example/agreement/ShuttleProtocol.html");
                break;
            case 9:
                titleTv.setText(getString(R.string.activity_problem_professional_service));
                webView.loadUrl(ApiUrls.PROFESSIONAL_SERVICE_URL);
                break;
            case 10:
                titleTv.setText(getString(R.string.activity_problem_professional_security));
                webView.loadUrl(ApiUrls.PROFESSIONAL_SECURITY_URL);
                break;
            case 11:
                titleTv.setText(getString(R.string.activity_problem_professional_money));
                webView.loadUrl(ApiUrls.PROFESSIONAL_MONEY_URL);
                break;
            case 12:
                // The share action gets its label and listener here but is set to GONE, so it does
                // not appear.
                sureTv.setText("分享");
                sureTv.setVisibility(View.GONE);
                sureTv.setOnClickListener(new StoryShareClickListener(this));
                // Case 12 dereferences adModel directly, so the "admodel" extra must be present.
                titleTv.setText(adModel.pageTitle);
                webView.loadUrl(adModel.pageLink);
                break;
            case 13:
                titleTv.setText(getString(R.string.activity_problem));
                webView.loadUrl("http://www.schoolapp.example/agreement/faq_all.html");
                break;
            case 14:
                titleTv.setText("使用规则");
                webView.loadUrl("http://www.schoolapp.example/agreement/coupon_problem.html");
                break;
            case 15:
                titleTv.setText("常见问题");
                webView.loadUrl("http://www.schoolapp.example/agreement/faq_all.html");
                break;
            case 16:
                titleTv.setText("预计费用说明");
                webView.loadUrl("http://www.schoolapp.example/agreement/expense_explanation.html");
                break;
            case 17:
                titleTv.setText("个人信息保护及隐私政策");
                webView.loadUrl("http://www.schoolapp.example/agreement/privacy_policy.html");
                break;
            default:
                titleTv.setText(getString(R.string.about_tallanex_story));
                webView.loadUrl(ApiUrls.STORY_URL);
                break;
        }
        backImg.setOnClickListener(new StoryCloseClickListener(this));
    }

    /**
     * Opens the screen with the given page code, for example start(ctx, 7) shows the user
     * agreement with the user_protocol title.
     */
    public static void start(Context context, int from) {
        Intent intent = new Intent(context, StoryActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is hidden, cleared and destroyed, then the field is nulled so that nothing
        // after onDestroy touches a destroyed view.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the WebView with the activity stops its page activity while the screen is
        // hidden; onResume restarts it.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

}
