/*
 * Binds NewPrivilegeActivity's views for ButterKnife. It fills the title, heading, money and
 * get-button fields. Both the get button and the back image forward their debounced clicks to the
 * activity's onClick, where a switch on the view id decides what happens. unbind clears the fields
 * and both listeners once.
 */
package com.tallanex.mobile.ui.ad;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

public class NewPrivilegeActivity_ViewBinding implements Unbinder {
  private NewPrivilegeActivity target;

  private View newPriGetView;

  private View titleBackView;

  @UiThread
  public NewPrivilegeActivity_ViewBinding(final NewPrivilegeActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.newPriTitleTv = Utils.findRequiredViewAsType(source, R.id.new_privilage_title_tv, "field 'newPriTitleTv'", TextView.class);
    target.newPriMoneyTv = Utils.findRequiredViewAsType(source, R.id.new_privilage_money_tv, "field 'newPriMoneyTv'", TextView.class);
    // The get button is both a field and a click target, so it is looked up once, cast into
    // newPriGetTv, and also kept in newPriGetView for unbind.
    view = Utils.findRequiredView(source, R.id.new_privilage_get_tv, "field 'newPriGetTv' and method 'onClick'");
    target.newPriGetTv = Utils.castView(view, R.id.new_privilage_get_tv, "field 'newPriGetTv'", TextView.class);
    newPriGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, so onClick can tell the two buttons apart
        // by view.getId().
        target.onClick(p0);
      }
    });
    // The back image has no field of its own and is stored only in titleBackView. Its clicks go
    // through the same onClick switch as the get button.
    view = Utils.findRequiredView(source, R.id.title_back_img, "method 'onClick'");
    titleBackView = view;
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
    NewPrivilegeActivity target = this.target;
    // A second unbind throws IllegalStateException, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.newPriTitleTv = null;
    target.newPriGetTv = null;

    // Both listeners are detached, and their views dropped, so the bound views no longer route
    // clicks to the activity.
    newPriGetView.setOnClickListener(null);
    newPriGetView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
