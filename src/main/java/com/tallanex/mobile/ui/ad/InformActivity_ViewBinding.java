/*
 * Binds InformActivity's views for ButterKnife. It fills the titleTv and activityLv fields from
 * the layout and makes the back image finish the activity through a debounced click listener.
 * unbind undoes this exactly once.
 */
package com.tallanex.mobile.ui.ad;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

public class InformActivity_ViewBinding implements Unbinder {
  private InformActivity target;

  private View titleBackView;

  @UiThread
  public InformActivity_ViewBinding(final InformActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.activityLv = Utils.findRequiredViewAsType(source, R.id.activity_listview, "field 'activityLv'", ListView.class);
    // The back image has no activity field. Only this binding holds it, so that unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.title_back_img, "method 'onClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Activity activity = target;
        if (p0.getId() == R.id.title_back_img) {
          activity.finish();
        }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InformActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.activityLv = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
