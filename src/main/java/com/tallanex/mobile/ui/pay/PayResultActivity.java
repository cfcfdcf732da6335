/*
 * Shows whether a trade succeeded. onCreate reads tradeNo and buyType from the intent, starts a
 * TradeStateApi query and shows a loading view. PayResultHandler receives the reply on the main
 * thread and passes the state and available time to showResult. Only a SUCCESS state, compared
 * case-insensitively, shows the success image, the purchase type and an end time; any other state,
 * or a failed query, shows the failure texts.
 */
package com.tallanex.mobile.ui.pay;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;

import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.api.trade.TradeStateApi;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;

public class PayResultActivity extends BaseActivity {

    private String tradeNo;
    private int buyType;

    private TextView typeTv;
    private TextView endTimeTv;
    private ImageView resultImg;
    private ImageView buttonImg;

    private TradeStateApi resultPresenter;

    /**
     * availableTime must be a numeric millisecond value, which is formatted as yyyy/MM/dd
     * HH:mm:ss, and an empty value leaves the time blank. A non-numeric value throws
     * NumberFormatException.
     */
    static void showResult(PayResultActivity activity, String tradeState, String availableTime) {
        if ("SUCCESS".equalsIgnoreCase(tradeState)) {
            String contentStr = activity.getString(R.string.pay_result_endtime_tv, AppUtils.isEmpty(availableTime) ? "" : new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Long.valueOf(availableTime)));
            SpannableString styledText = new SpannableString(contentStr);
            // Colours the text red from character 12 to the end, so the formatted text must be at
            // least 12 characters long; 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            styledText.setSpan(new ForegroundColorSpan(Color.RED), 12, contentStr.length(), 33);
            activity.endTimeTv.setText(styledText);
            activity.resultImg.setImageResource(R.drawable.img_pay_sucess);
            // buyType 1 picks the month label; any other value, including the default 2, picks the
            // other label.
            if (activity.buyType == 1) {
                activity.typeTv.setText(activity.getString(R.string.pay_result_type_tv, activity.getString(R.string.pay_result_activity_month)));
            } else {
                activity.typeTv.setText(activity.getString(R.string.pay_result_type_tv, activity.getString(R.string.pay_result_activity_sechdule)));
            }
        } else {
            activity.typeTv.setText(activity.getString(R.string.pay_result_fail_tv));
            activity.resultImg.setImageResource(R.drawable.img_pay_fail);
            activity.endTimeTv.setText(activity.getString(R.string.pay_result_fail_prompt_tv));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        resultPresenter = new TradeStateApi();
        resultPresenter.setHandler(new PayResultHandler(this));
        // The back arrow is hidden; PayResultBackListener on the result button closes the screen
        // instead.
        View titleLayout = findViewById(R.id.title_back_img);
        titleLayout.setVisibility(View.GONE);
        TextView titleTxt = (TextView) findViewById(R.id.title_tv);
        titleTxt.setText(getString(R.string.pay_result_activity_title));
        typeTv = (TextView) findViewById(R.id.buy_type_tv);
        endTimeTv = (TextView) findViewById(R.id.buy_endtime_tv);
        resultImg = (ImageView) findViewById(R.id.pay_result_img);
        buttonImg = (ImageView) findViewById(R.id.pay_result_button_img);
        buttonImg.setOnClickListener(new PayResultBackListener(this));
        tradeNo = getIntent().getStringExtra("tradeNo");
        // Defaults to 2 when the extra is absent.
        buyType = getIntent().getIntExtra("buyType", 2);
        resultPresenter.queryTradeState(tradeNo);
        showLoading(getString(R.string.load_data_prompt), false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The WeakReference lets a closed activity be collected, and a late reply is then dropped. Any
     * reply other than 101 is shown as a failure by passing an empty state.
     */
    static class PayResultHandler extends Handler {
        private WeakReference<PayResultActivity> activityRef;

        public PayResultHandler(PayResultActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PayResultActivity payActivity = activityRef.get();
            if (payActivity == null) {
                return;
            }
            payActivity.hideLoading();
            if (msg.what == 101) {
                String availableTime = msg.getData().getString("available_time");
                String tradeState = msg.getData().getString("tradeState");
                showResult(payActivity, tradeState, availableTime);
            } else {
                showResult(payActivity, "", "");
            }
        }
    }
}
