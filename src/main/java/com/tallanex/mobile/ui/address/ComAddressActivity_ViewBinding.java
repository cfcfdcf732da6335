/*
 * Connects ComAddressActivity's layout to its fields and click handler. It looks up the title
 * text, the right title text and the address ListView by id, assigns them to the activity, and
 * routes clicks on the right title and the back image to the activity's onClick through debouncing
 * listeners. unbind undoes all of this and may run only once; a second call throws
 * IllegalStateException.
 */
package com.tallanex.mobile.ui.address;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

public class ComAddressActivity_ViewBinding implements Unbinder {
    private ComAddressActivity target;
    private View titleRightView;
    private View titleBackView;

    @UiThread
    public ComAddressActivity_ViewBinding(final ComAddressActivity comAddressActivity, View view) {
        this.target = comAddressActivity;
        comAddressActivity.titleTv = Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'titleTv'", TextView.class);
        // The right title view is looked up once and used both as the addtitleTv field and as a
        // click source. The string names that field and method in the failure message if the view
        // is missing.
        View rightView = Utils.findRequiredView(view, R.id.title_right_tv, "field 'addtitleTv' and method 'onClick'");
        comAddressActivity.addtitleTv = Utils.castView(rightView, R.id.title_right_tv, "field 'addtitleTv'", TextView.class);
        this.titleRightView = rightView;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a burst of
        // taps reaches onClick once.
        rightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                comAddressActivity.onClick(view);
            }
        });
        comAddressActivity.addeLv = Utils.findRequiredViewAsType(view, R.id.address_listview, "field 'addeLv'", ListView.class);
        // The back image is not stored on the activity; it is kept here only so unbind can remove
        // its listener.
        View findRequiredView = Utils.findRequiredView(view, R.id.title_back_img, "method 'onClick'");
        this.titleBackView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                comAddressActivity.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ComAddressActivity comAddressActivity = this.target;
        // Clearing target first makes any later unbind call reach the exception below.
        if (comAddressActivity != null) {
            this.target = null;
            comAddressActivity.titleTv = null;
            comAddressActivity.addtitleTv = null;
            comAddressActivity.addeLv = null;
            this.titleRightView.setOnClickListener(null);
            this.titleRightView = null;
            this.titleBackView.setOnClickListener(null);
            this.titleBackView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
