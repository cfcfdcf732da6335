/*
 * Connects a JourV4Adapter row holder to the views inside its row: the constructor looks up five
 * child views by id and stores them in the holder's fields, and unbind clears them again.
 * Construction must come first, and unbind may run only once.
 */
package com.tallanex.mobile.adapter.re.v4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

public class JourV4Adapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a second unbind is detected.
   */
  private JourV4Adapter.ViewHolder target;

  @UiThread
  public JourV4Adapter$ViewHolder_ViewBinding(JourV4Adapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in the row and to be of the given class; the quoted
    // field name is what the failure message reports.
    target.jourTimeTv = Utils.findRequiredViewAsType(source, R.id.jour_time_tv, "field 'jourTimeTv'", TextView.class);
    target.jourStatustv = Utils.findRequiredViewAsType(source, R.id.jour_status_tv, "field 'jourStatustv'", TextView.class);
    target.jourDetailTv = Utils.findRequiredViewAsType(source, R.id.see_jour_detail_tv, "field 'jourDetailTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewLl = Utils.findRequiredViewAsType(source, R.id.recyclerView_ll, "field 'recyclerViewLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JourV4Adapter.ViewHolder target = this.target;
    // Unbinding twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jourTimeTv = null;
    target.jourStatustv = null;
    target.jourDetailTv = null;
    target.recyclerView = null;
    target.recyclerViewLl = null;
  }
}
