/*
 * Binds the six view fields of a SamLineV4Adapter row holder to views looked up by id in the row
 * layout, and clears them again on unbind. The constructor fills every field at once. unbind may
 * run only once, because it throws when the stored holder reference is already null.
 */
package com.tallanex.mobile.adapter.re.v4;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

public class SamLineV4Adapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private SamLineV4Adapter.ViewHolder target;

  @UiThread
  public SamLineV4Adapter$ViewHolder_ViewBinding(SamLineV4Adapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view has
    // another type, so a layout change fails here at bind time.
    target.pickup_mode_iv = Utils.findRequiredViewAsType(source, R.id.pickup_mode_iv, "field 'pickup_mode_iv'", ImageView.class);
    target.line_num_tv = Utils.findRequiredViewAsType(source, R.id.line_num_tv, "field 'line_num_tv'", TextView.class);
    target.school_name_tv = Utils.findRequiredViewAsType(source, R.id.school_name_tv, "field 'school_name_tv'", TextView.class);
    target.lineDetailTv = Utils.findRequiredViewAsType(source, R.id.see_line_detail_tv, "field 'lineDetailTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewLl = Utils.findRequiredViewAsType(source, R.id.recyclerView_ll, "field 'recyclerViewLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SamLineV4Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind call fails the check above.
    this.target = null;

    target.pickup_mode_iv = null;
    target.line_num_tv = null;
    target.school_name_tv = null;
    target.lineDetailTv = null;
    target.recyclerView = null;
    target.recyclerViewLl = null;
  }
}
