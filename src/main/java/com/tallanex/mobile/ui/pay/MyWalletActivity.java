/*
 * Shows the user's wallet: the balance, a coupon list, two StoryActivity links, the ledger screen
 * and a withdraw button. onCreate binds the views, creates two request tasks with a handler each,
 * and shows the balance already held in the app-wide login model. Each onResume posts a
 * wallet-info request; its reply calls refreshWallet, which redraws from the login model and gives
 * the adapter the date string from the reply. The withdraw click posts the stored balance, and its
 * handler zeroes that balance, redraws and re-enables the button.
 */
package com.tallanex.mobile.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.ErrorHandler;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.CouponAdapter;
import com.tallanex.mobile.config.ApiUrls;
import com.tallanex.mobile.model.pay.CouponModel;
import com.tallanex.mobile.request.LoginRequest;
import com.tallanex.mobile.request.ServerTimeTask;
import com.tallanex.mobile.ui.StoryActivity;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.title_tv) TextView titleTv;
    @BindView(R.id.my_wallet_money_tv) TextView myWalletMoneyTv;
    @BindView(R.id.my_wallet_withdraw_iv) ImageView withdrawIv;
    @BindView(R.id.my_wallet_coupons_lv) ListView couponsLv;
    private Unbinder unbinder;

    /** 我的红包 */
    private List<CouponModel> coupons = new ArrayList<CouponModel>();
    private CouponAdapter couponAdapter;

    /**
     * walletRequest fetches wallet info and withdrawRequest submits withdrawals; each gets its own
     * handler once in onCreate, so replies are routed by task, not by message content.
     */
    private LoginRequest walletRequest;
    private ServerTimeTask withdrawRequest;

    private String title = "我的钱包";

    /**
     * Static, so it holds no hidden reference to the activity; handleResult casts its context
     * argument to MyWalletActivity.
     */
    static class WithdrawHandler extends ErrorHandler {
        public WithdrawHandler(MyWalletActivity homeActivity) {
            super(homeActivity);
        }

        @Override
        public void handleResult(Object context, Message msg) {
            MyWalletActivity homeActivity = (MyWalletActivity) context;
            homeActivity.hideLoading();
            // On 101 the cached balance is set to "0" before refreshWallet runs, so the redraw
            // reads the zeroed balance without another wallet request; any other code shows the
            // "ERRORMSG" text through showLoading.
            if (msg.what == 101) {
                homeActivity.app.getLoginModel().appUser.amount = "0";
                String currentDate = msg.getData().getString("data");
                refreshWallet(homeActivity, currentDate);
                AppUtils.showShortToast(homeActivity, "提现成功");
            } else {
                homeActivity.hideLoading();
                homeActivity.showLoading(msg.getData().getString("ERRORMSG"), true);
            }
            // Runs after every reply, success or error, and undoes the disable done in onClick so
            // the user can try again after a failure.
            homeActivity.withdrawIv.setEnabled(true);
        }
    }

    static class WalletInfoHandler extends ErrorHandler {
        public WalletInfoHandler(MyWalletActivity homeActivity) {
            super(homeActivity);
        }

        @Override
        public void handleResult(Object context, Message msg) {
            MyWalletActivity homeActivity = (MyWalletActivity) context;
            homeActivity.hideLoading();
            // On any code other than 101 the balance and coupons keep their previous values, and
            // the "ERRORMSG" text is shown through showLoading with true.
            if (msg.what == 101) {
                String currentDate = msg.getData().getString("data");
                refreshWallet(homeActivity, currentDate);
            } else {
                homeActivity.hideLoading();
                homeActivity.showLoading(msg.getData().getString("ERRORMSG"), true);
            }
        }
    }

    /**
     * Redraws the balance from the app-wide user data, refills coupons from the app-wide list, and
     * also hands the reply's server date to the adapter. A null app coupon list leaves the screen
     * list empty.
     */
    static void refreshWallet(MyWalletActivity activity, String currentDate) {
        // Reads the balance again on each call, so the zero written by WithdrawHandler shows up
        // here.
        activity.myWalletMoneyTv.setText(AppUtils.formatMoneyText(activity.app.getLoginModel().appUser.amount) + "元");
        // Clearing and then refilling the same list the adapter was built over keeps repeated
        // refreshes from duplicating coupons.
        activity.coupons.clear();
        List<CouponModel> appCoupons = activity.app.getLoginModel().coupons;
        if (appCoupons != null) {
            activity.coupons.addAll(appCoupons);
        }
        // The date is set before notifyDataSetChanged so the redrawn rows already have it.
        activity.couponAdapter.setCurrentDate(currentDate);
        activity.couponAdapter.notifyDataSetChanged();
    }

    @OnClick({ R.id.title_back_img, R.id.my_wallet_coupons_rule_tv, R.id.my_wallet_com_problem_tv,
            R.id.my_wallet_money_detail_iv, R.id.my_wallet_withdraw_iv })
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;

            case R.id.my_wallet_coupons_rule_tv:
                intent = new Intent(this, StoryActivity.class);
                // The two StoryActivity links differ only in the "from" extra: 14 for the coupon
                // rules text and 15 for the other link.
                intent.putExtra("from", 14);
                startActivity(intent);
                break;

            case R.id.my_wallet_com_problem_tv:
                intent = new Intent(this, StoryActivity.class);
                intent.putExtra("from", 15);
                startActivity(intent);
                break;

            case R.id.my_wallet_money_detail_iv:
                intent = new Intent(this, MoneyDetailActivity.class);
                startActivity(intent);
                break;

            case R.id.my_wallet_withdraw_iv:
                // Example: a stored amount of "25.50" parses to 25.5, which is greater than 0, so
                // the withdrawal goes ahead; "0" or "0.00" parses to 0 and falls to the "无可提现余额"
                // toast.
                if (AppUtils.isNotEmpty(app.getLoginModel().appUser.amount)
                        && Float.valueOf(Float.parseFloat(app.getLoginModel().appUser.amount)) > 0) {
                    // 防止重复提交，先禁用提现按钮
                    withdrawIv.setEnabled(false);
                    // The stored string is sent, not the parsed float, so the server gets the
                    // exact stored text.
                    String amount = app.getLoginModel().appUser.amount;
                    ByteArrayEntity entity = null;
                    // A failure while building the body is only printed; the post still runs with
                    // a null entity, and the button stays disabled until a reply reaches
                    // WithdrawHandler.
                    try {
                        JSONObject json = new JSONObject();
                        json.put("baseParam", withdrawRequest.buildBaseParam());
                        json.put("amount", amount);
                        entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
                        entity.setContentType(new BasicHeader("Content-Type", "application/json"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    withdrawRequest.post(ApiUrls.WITHDRAW_URL, entity);
                } else {
                    AppUtils.showShortToast(this, "无可提现余额");
                }
                break;
            default:
                break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        unbinder = ButterKnife.bind(this);
        walletRequest = new LoginRequest();
        walletRequest.setHandler(new WalletInfoHandler(this));
        withdrawRequest = new ServerTimeTask();
        withdrawRequest.setHandler(new WithdrawHandler(this));

        titleTv.setText(title);
        couponAdapter = new CouponAdapter(this, coupons);
        couponsLv.setAdapter(couponAdapter);
        // Shows the cached balance at once, before the wallet-info reply posted in onResume
        // arrives.
        myWalletMoneyTv.setText(AppUtils.formatMoneyText(app.getLoginModel().appUser.amount) + "元");
    }

    /**
     * Posting here rather than in onCreate refreshes the wallet each time the screen comes back to
     * the front, for example on return from MoneyDetailActivity.
     */
    @Override protected void onResume() {
        super.onResume();
        ByteArrayEntity entity = null;
        try {
            JSONObject json = new JSONObject();
            json.put("baseParam", walletRequest.buildBaseParam());
            entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        walletRequest.post(ApiUrls.WALLET_INFO_URL, entity);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
