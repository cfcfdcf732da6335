/*
 * Binds SelectChildActivity's views to their layout. The constructor finds the list view and three
 * clickable views in source, then routes each of their clicks to target.onClick through debouncing
 * listeners. unbind reverses every step, and it may be called only once.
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
 * SelectChildActivity 代理类
 */

public class SelectChildActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a later unbind detects this and throws.
     */
    private SelectChildActivity target;

    private View view1;
    private View view2;
    private View view3;

    @UiThread
    public SelectChildActivity_ViewBinding(final SelectChildActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredView* helpers throw if the id is absent from source, so a
        // layout missing any of these ids fails at bind time.
        target.childList = Utils.findRequiredViewAsType(source, R.id.child_listview, "field 'childList'",
                ListView.class);
        view1 = Utils.findRequiredView(source, R.id.contact_back_img, "method 'onClick'");
        // The debouncing listener drops a rapid second tap, so double-tapping submit does not send
        // the whole batch twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view2 = Utils.findRequiredView(source, R.id.add_child_tv, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view3 = Utils.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectChildActivity target = this.target;
        // Guards against a second unbind; the bindings have already been cleared by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.childList = null;

        // Detaching the listeners drops their references to the activity.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
    }
}
