// Missing from the first commit: the ButterKnife binding of MyLineV4Fragment, written in butterknife-compiler style from its @BindView/@OnClick.
package com.tallanex.mobile.v4.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

/**
 * Four required views are bound into fields of target, and the one button's clicks are routed to
 * target.onClick. unbind() reverses this once.
 */
public final class MyLineV4Fragment_ViewBinding implements Unbinder {
  private MyLineV4Fragment target;

  /**
   * This is the only view kept here, since it has no field on target but its listener must be
   * removed in unbind().
   */
  private View createNewLineTvView;

  @UiThread
  public MyLineV4Fragment_ViewBinding(final MyLineV4Fragment target, View source) {
    this.target = target;

    View view;
    target.backImg = Utils.findRequiredViewAsType(source, R.id.title_back_img, "field 'backImg'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The view id and the field name share the same spelling. The text in quotes appears in the
    // exception if the lookup fails.
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.create_new_line_tv, "method 'onClick'");
    createNewLineTvView = view;
    // Clicks arrive through doClick after the debouncing base class has handled them, not through
    // onClick directly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyLineV4Fragment target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.titleTv = null;
    target.recyclerView = null;
    target.swiperefreshlayout = null;

    // Detaching the listener drops the view's hold on the listener, which captures target.
    createNewLineTvView.setOnClickListener(null);
    createNewLineTvView = null;
  }
}
