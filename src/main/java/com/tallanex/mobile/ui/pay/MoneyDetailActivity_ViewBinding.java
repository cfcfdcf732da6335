/*
 * Connects MoneyDetailActivity to its layout. The constructor looks up the title text and the
 * ledger list and stores them in the activity's fields, then attaches a debounced click listener
 * to the back image that finishes the activity. unbind reverses this by clearing the fields and
 * the listener, and it can run only once.
 */
package com.tallanex.mobile.ui.pay;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

public class MoneyDetailActivity_ViewBinding implements Unbinder {
  private MoneyDetailActivity target;

  private View titleBackView;

  @UiThread
  public MoneyDetailActivity_ViewBinding(final MoneyDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.moneyDetailLv = Utils.findRequiredViewAsType(source, R.id.money_detail_listview, "field 'moneyDetailLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.title_back_img, "method 'onClick'");
    titleBackView = view;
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
    MoneyDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.moneyDetailLv = null;

    // The anonymous listener captures target, so it is removed here to keep the view from holding
    // the activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
