/*
 * Binds NewPeopleActivity's views for ButterKnife. The constructor fills titleTv, backIv and
 * activityLv, and gives the back image a debounced click that finishes the activity. unbind nulls
 * all three fields and detaches the listener.
 */
package com.tallanex.mobile.ui.ad;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

public class NewPeopleActivity_ViewBinding implements Unbinder {
  private NewPeopleActivity target;

  private View titleBackView;

  @UiThread
  public NewPeopleActivity_ViewBinding(final NewPeopleActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The back image serves as both the backIv field and the click target. It is looked up once
    // and then cast, and the same view is kept in titleBackView.
    view = Utils.findRequiredView(source, R.id.title_back_img, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.title_back_img, "field 'backIv'", ImageView.class);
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
    // The list view is bound after the click listener, so a missing list view makes the
    // constructor fail with the back listener already set.
    target.activityLv = Utils.findRequiredViewAsType(source, R.id.activity_listview, "field 'activityLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPeopleActivity target = this.target;
    // unbind may run only once; target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    // backIv is cleared together with the other fields, because the activity field holds a
    // reference to the same back-image view.
    target.backIv = null;
    target.activityLv = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
