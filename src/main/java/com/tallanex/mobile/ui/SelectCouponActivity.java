/*
 * Shows the user's coupons and returns the chosen one to the caller. The starting selection comes
 * from the "curCoupon" extra, and the coupon list is requested once in onCreate. CouponListHandler
 * hands a successful result to updateCoupons, which replaces the shown list and re-applies the
 * selection. Submit returns selectedCoupon under "result" with RESULT_OK. Back finishes without
 * setting a result, which Android reports as RESULT_CANCELED.
 */
package com.tallanex.mobile.ui;

import app.view.common.base.StringBuilderUtils;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.CouponAdapter;
import com.tallanex.mobile.model.list.CouponListModel;
import com.tallanex.mobile.model.pay.CouponModel;
import com.tallanex.mobile.request.CouponListTask;


import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SelectCouponActivity extends BaseActivity {

    private Unbinder unbinder;

    @BindView(R.id.coupon_listview)
    ListView couponList;

    /**
     * Passed to the adapter by reference, and updated in place by updateCoupons.
     */
    private List<CouponModel> coupons = new ArrayList<>();

    private CouponAdapter couponAdapter;

    /**
     * Public, initially taken from the intent; it is null if no "curCoupon" extra was given.
     * Whatever it holds when submit is pressed is what gets returned.
     */
    public CouponModel selectedCoupon;

    private CouponListTask couponLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_coupon);
        unbinder = ButterKnife.bind(this);

        Intent data = getIntent();
        selectedCoupon = (CouponModel) data.getSerializableExtra("curCoupon");

        couponLoader = new CouponListTask();
        couponLoader.setHandler(new CouponListHandler<>(this));

        couponAdapter = new CouponAdapter(this,coupons,1);
        // The selection is applied before any data arrives, and again in updateCoupons after each
        // load.
        couponAdapter.setSelectedCoupon(selectedCoupon);
        couponList.setAdapter(couponAdapter);
        // Loaded only here, not on resume, so the list is fetched once per activity instance.
        couponLoader.requestCouponList();
    }

    @OnClick({R.id.contact_back_img, R.id.submit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // Falls through to finish() with no result set.
            case R.id.contact_back_img:
                break;
            case R.id.submit_btn:
                Intent intent = new Intent();
                intent.putExtra("result",selectedCoupon);
                setResult(RESULT_OK,intent);
                break;
            // Any other view returns early and skips finish().
            default:
                return;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TalkingDataSDK.onPageEnd(this, "选择优惠券");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TalkingDataSDK.onPageBegin(this, "选择优惠券");
    }

    /**
     * A null or empty list is ignored, so the previously shown coupons stay on screen. A non-empty
     * list replaces the contents in place, and selectedCoupon is pushed to the adapter again
     * before the refresh.
     */
    static void updateCoupons(SelectCouponActivity selectCouponActivity, List<CouponModel> coupons) {
        if(coupons!=null && coupons.size()>0) {
            selectCouponActivity.coupons.clear();
            selectCouponActivity.coupons.addAll(coupons);
            selectCouponActivity.couponAdapter.setSelectedCoupon(selectCouponActivity.selectedCoupon);
            selectCouponActivity.couponAdapter.notifyDataSetChanged();
        }
    }


    static class CouponListHandler<T extends BaseActivity> extends Handler {

        protected WeakReference<T> activityRef;

        public CouponListHandler(T context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.hideLoading();
            if (msg.what == 101) {
                Bundle bundle = msg.getData();
                CouponListModel couponListModel =
                        (CouponListModel) bundle.get("data");

                if(couponListModel!=null) {
                    SelectCouponActivity.updateCoupons(((SelectCouponActivity) activity),couponListModel.data);
                }

            } else {
                // Failures show the "ERRORMSG" text; the list keeps its current contents.
                StringBuilderUtils.showErrorMessage(activity, msg, "ERRORMSG", true);
            }
            super.handleMessage(msg);
        }
    }

}
