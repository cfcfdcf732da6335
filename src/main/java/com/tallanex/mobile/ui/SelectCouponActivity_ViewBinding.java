/*
 * Binds SelectCouponActivity's list view and its back and submit buttons. Clicks on both buttons
 * go to target.onClick through debouncing listeners, and unbind detaches them and clears the
 * references.
 */
package com.tallanex.mobile.ui;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

/**
 * SelectCouponActivity 代理类
 */

public class SelectCouponActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind then throws.
     */
    private SelectCouponActivity target;

    private View view1;
    private View view2;

    @UiThread
    public SelectCouponActivity_ViewBinding(final SelectCouponActivity target, View source) {
        this.target = target;

        // Throws at bind time if coupon_listview is missing from source.
        target.couponList = Utils.findRequiredViewAsType(source, R.id.coupon_listview, "field 'couponList'",
                ListView.class);
        view1 = Utils.findRequiredView(source, R.id.contact_back_img, "method 'onClick'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view2 = Utils.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
        // Debouncing keeps a quick double tap from submitting twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectCouponActivity target = this.target;
        // Prevents unbinding twice, since the fields are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.couponList = null;

        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
    }
}
