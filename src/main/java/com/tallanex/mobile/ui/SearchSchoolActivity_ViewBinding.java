/*
 * Connects SearchSchoolActivity's bound fields and click methods. The constructor finds each
 * required view in source, casts it and assigns it to the target. It routes taps on the cancel
 * icon and back image to target.onClick through debouncing listeners. unbind nulls those fields,
 * detaches both listeners and may run only once.
 */
package com.tallanex.mobile.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

public class SearchSchoolActivity_ViewBinding implements Unbinder {
  private SearchSchoolActivity target;

  private View cancelView;

  private View backView;

  @UiThread
  public SearchSchoolActivity_ViewBinding(final SearchSchoolActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or has the wrong type, so the layout must contain all of these
    // views.
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.search_address_et, "field 'addressEt'", EditText.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.search_school_listview, "field 'mListView'", ListView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_cancel_iv, "field 'searchCancelIv' and method 'onClick'");
    target.searchCancelIv = Utils.castView(view, R.id.search_cancel_iv, "field 'searchCancelIv'", ImageView.class);
    // Kept so that unbind can detach the listener.
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back_img, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSchoolActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressEt = null;
    target.mListView = null;
    target.titleTv = null;
    target.searchCancelIv = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
