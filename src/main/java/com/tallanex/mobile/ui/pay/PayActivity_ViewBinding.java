/*
 * Connects PayActivity's annotated fields and click handler to the inflated layout;
 * ButterKnife.bind finds this class by its name and calls its two-argument constructor. Each
 * required view is looked up, cast into the matching activity field, and given a
 * DebouncingOnClickListener that forwards to PayActivity.onClick. The clickable views are also
 * held here, so unbind can detach their listeners and clear the fields in one pass.
 */
package com.tallanex.mobile.ui.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

public class PayActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind uses it to detect a second call.
     */
    private PayActivity target;

    /**
     * Clickable views are kept only so unbind can remove their listeners.
     */
    private View alipayView;
    private View wechatView;
    private View payButtonView;
    private View useBalanceView;

    /**
     * The back image is bound for clicks only and has no field in the activity.
     */
    private View backView;


    @UiThread
    public PayActivity_ViewBinding(final PayActivity target, View view) {
        this.target = target;

        // findRequiredView throws IllegalStateException with this description if the id is missing
        // from the layout, so a layout without one of these views fails at bind time.
        View alipayIv = Utils.findRequiredView(view, R.id.pay_type_alipay, "field 'payAlipayIv' and method 'onClick'");
        target.payAlipayIv = Utils.castView(alipayIv, R.id.pay_type_alipay, "field 'payAlipayIv'", ImageView.class);
        this.alipayView = alipayIv;
        // Debouncing ignores further clicks on any debounced view until the main thread has
        // processed the current one, then passes the view to the shared onClick switch.
        alipayIv.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });


        View wechatIv = Utils.findRequiredView(view, R.id.pay_type_wechat, "field 'payWechatIv' and method 'onClick'");
        target.payWechatIv = Utils.castView(wechatIv, R.id.pay_type_wechat, "field 'payWechatIv'", ImageView.class);
        this.wechatView = wechatIv;
        wechatIv.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.onClick(view);
          }
        });

        // Views without a click handler are looked up and cast in a single call.
        target.titleTv = Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.payMoneyTv = Utils.findRequiredViewAsType(view, R.id.activity_pay_money_tv, "field 'payMoneyTv'", TextView.class);
        target.allMoneyTv = Utils.findRequiredViewAsType(view, R.id.activity_pay_all_money_tv, "field 'allMoneyTv'", TextView.class);
        target.balanceMoneyTv = Utils.findRequiredViewAsType(view, R.id.activity_pay_balance_money_tv, "field 'balanceMoneyTv'", TextView.class);
        target.realMoneyTv = Utils.findRequiredViewAsType(view, R.id.activity_pay_real_money_tv, "field 'realMoneyTv'", TextView.class);

        View payBtn = Utils.findRequiredView(view, R.id.activity_pay_button, "field 'payBtn' and method 'onClick'");
        target.payBtn = Utils.castView(payBtn, R.id.activity_pay_button, "field 'payBtn'", Button.class);
        this.payButtonView = payBtn;
        payBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        View useRamain = Utils.findRequiredView(view, R.id.activity_pay_use_flag_iv, "field 'useRamainIv' and method 'onClick'");
        target.useRamainIv = Utils.castView(useRamain, R.id.activity_pay_use_flag_iv, "field 'useRamainIv'", ImageView.class);
        this.useBalanceView = useRamain;
        useRamain.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });

        View backImg = Utils.findRequiredView(view, R.id.title_back_img, "method 'onClick'");
        this.backView = backImg;
        backImg.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(
                  View p0) {
            target.onClick(p0);
          }
        });
    }

    /**
     * Clears the activity's view fields and detaches every listener installed by the constructor;
     * a second call throws because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        PayActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is cleared before anything else, so a repeated unbind reports the bindings as
        // cleared even if a later step here fails.
        this.target = null;

        target.payAlipayIv = null;
        target.payWechatIv = null;
        target.titleTv = null;
        target.payMoneyTv = null;
        target.allMoneyTv = null;
        target.balanceMoneyTv = null;
        target.realMoneyTv = null;
        target.payBtn = null;
        target.useRamainIv = null;

        alipayView.setOnClickListener(null);
        alipayView = null;

        wechatView.setOnClickListener(null);
        wechatView = null;

        payButtonView.setOnClickListener(null);
        payButtonView = null;

        useBalanceView.setOnClickListener(null);
        useBalanceView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
