/*
 * Binds the title view and back button of JourChildInfoActivity. Unlike the other bindings, the
 * back listener calls target.finish() itself after checking the clicked id, instead of forwarding
 * to an onClick method.
 */
package com.tallanex.mobile.ui.route;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

public class JourChildInfoActivity_ViewBinding implements Unbinder {
    private JourChildInfoActivity target;
    private View backView;

    @UiThread
    public JourChildInfoActivity_ViewBinding(final JourChildInfoActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_back_img, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (v.getId() == R.id.title_back_img) {
                    target.finish();
                }
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws because target is nulled on the first; titleTv and the back
        // listener are then cleared.
        JourChildInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
