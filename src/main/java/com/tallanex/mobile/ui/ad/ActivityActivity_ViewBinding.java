/*
 * Binds ActivityActivity's views for ButterKnife. The constructor looks up the title text and the
 * list view into the activity's fields, and gives the back image a debounced click that finishes
 * the activity. unbind clears those fields and that listener.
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

public class ActivityActivity_ViewBinding implements Unbinder {
  private ActivityActivity target;

  private View titleBackView;

  @UiThread
  public ActivityActivity_ViewBinding(final ActivityActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.activityLv = Utils.findRequiredViewAsType(source, R.id.activity_listview, "field 'activityLv'", ListView.class);
    // The back image is held only in titleBackView, not in an activity field, so that unbind can
    // detach its listener.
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
    ActivityActivity target = this.target;
    // unbind may run only once. A second call finds target already null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.activityLv = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
