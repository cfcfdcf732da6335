/*
 * Attaches CodeActivityV3's three view fields and its two click targets from a root view, and
 * detaches them in unbind. Clicks on the resend text and the close text go through debouncing
 * listeners to the activity's onClick. unbind works once: the first call nulls the target, so a
 * second call throws.
 */
package com.tallanex.mobile.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;
import com.tallanex.mobile.view.CodeView;

public class CodeActivityV3_ViewBinding implements Unbinder {
    private CodeActivityV3 target;

    /**
     * Both clickable views are kept so unbind can remove the listeners set here.
     */
    private View getCodeView;
    private View closeView;

    @UiThread
    public CodeActivityV3_ViewBinding(final CodeActivityV3 target, View source) {
        this.target = target;

        View view;
        // A required lookup fails if the id is missing from the layout. The quoted text names the
        // field in that failure message.
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.code_phone_tv, "field 'phoneTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onClick'");
        target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.codeView = Utils.findRequiredViewAsType(source, R.id.code_view, "field 'codeView'", CodeView.class);
        view = Utils.findRequiredView(source, R.id.login_v3_close_tv, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CodeActivityV3 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the views means a repeated unbind throws instead of clearing the
        // fields twice.
        this.target = null;

        target.phoneTv = null;
        target.getCodeTv = null;
        target.codeView = null;

        getCodeView.setOnClickListener(null);
        getCodeView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
