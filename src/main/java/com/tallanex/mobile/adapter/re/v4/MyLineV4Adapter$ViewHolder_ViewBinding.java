/*
 * Connects a MyLineV4Adapter.ViewHolder to the views in its row layout. The constructor finds each
 * view by resource id inside the given source view and stores it in the matching holder field.
 * unbind later nulls those same fields. The holder must be bound before the adapter touches any
 * field, and unbind may run only once per binding.
 */
package com.tallanex.mobile.adapter.re.v4;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;
import com.tallanex.mobile.view.NodeProgressView;

public class MyLineV4Adapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. Set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private MyLineV4Adapter.ViewHolder target;

  /**
   * Each lookup is required: if an id is absent from source or its view has another type,
   * ButterKnife throws with the quoted field description in the message. So a layout that drops
   * one of these ids fails here rather than later on a null field.
   */
  @UiThread
  public MyLineV4Adapter$ViewHolder_ViewBinding(MyLineV4Adapter.ViewHolder target, View source) {
    this.target = target;

    target.nodeProgress = Utils.findRequiredViewAsType(source, R.id.node_progress, "field 'nodeProgress'", NodeProgressView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.stopRecyclerview = Utils.findRequiredViewAsType(source, R.id.stop_recyclerview, "field 'stopRecyclerview'", RecyclerView.class);
    target.lineStatusTv = Utils.findRequiredViewAsType(source, R.id.line_status_tv, "field 'lineStatusTv'", TextView.class);
    target.driverNameTv = Utils.findRequiredViewAsType(source, R.id.driver_name_tv, "field 'driverNameTv'", TextView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.driver_head_iv, "field 'headIv'", ImageView.class);

    target.dr_head1_iv = Utils.findRequiredViewAsType(source, R.id.dr_head1_iv, "field 'dr_head1_iv'", ImageView.class);
    target.dr_head2_iv = Utils.findRequiredViewAsType(source, R.id.dr_head2_iv, "field 'dr_head2_iv'", ImageView.class);
    target.dr_head3_iv = Utils.findRequiredViewAsType(source, R.id.dr_head3_iv, "field 'dr_head3_iv'", ImageView.class);
    target.drHeadRl = Utils.findRequiredViewAsType(source, R.id.dr_head_rl, "field 'drHeadRl'", RelativeLayout.class);
    target.dr_head_rls = Utils.findRequiredViewAsType(source, R.id.dr_head_rls, "field 'dr_head_rls'", RelativeLayout.class);
    target.drNumTv = Utils.findRequiredViewAsType(source, R.id.dr_num_tv, "field 'drNumTv'", TextView.class);
    // Plain View lookup with no type cast, matching the holder field's View type.
    target.drHeadLineView = Utils.findRequiredView(source, R.id.dr_head_line_view, "field 'drHeadLineView'");
  }

  /**
   * Clears the stored target before the fields, so a second call finds null and throws
   * IllegalStateException instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyLineV4Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all thirteen fields the constructor set, so the holder no longer references the row's
    // views after unbinding.
    target.nodeProgress = null;
    target.recyclerview = null;
    target.stopRecyclerview = null;
    target.lineStatusTv = null;
    target.driverNameTv = null;
    target.headIv = null;
    target.dr_head1_iv = null;
    target.dr_head2_iv = null;
    target.dr_head3_iv = null;
    target.drHeadRl = null;
    target.dr_head_rls = null;
    target.drNumTv = null;
    target.drHeadLineView = null;
  }
}
