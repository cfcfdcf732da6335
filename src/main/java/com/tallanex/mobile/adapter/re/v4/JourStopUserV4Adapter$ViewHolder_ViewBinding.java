/*
 * Connects a JourStopUserV4Adapter.ViewHolder to its row: the constructor finds the main avatar,
 * two extra head images and the name view by id and stores them in the holder, and unbind sets
 * those four fields back to null once, throwing if called again.
 */
package com.tallanex.mobile.adapter.re.v4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

public class JourStopUserV4Adapter$ViewHolder_ViewBinding implements Unbinder {
  private JourStopUserV4Adapter.ViewHolder target;

  @UiThread
  public JourStopUserV4Adapter$ViewHolder_ViewBinding(JourStopUserV4Adapter.ViewHolder target,
      View source) {
    // Kept so that unbind clears this holder's fields.
    this.target = target;

    // Each lookup throws if the id is missing from the row or has the wrong view type.
    target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'userHeadIv'", ImageView.class);
    target.userhead1Iv = Utils.findRequiredViewAsType(source, R.id.user_head1_iv, "field 'userhead1Iv'", ImageView.class);
    target.userhead2Iv = Utils.findRequiredViewAsType(source, R.id.user_head2_iv, "field 'userhead2Iv'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JourStopUserV4Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a repeat call hits the check
    // above.
    this.target = null;

    target.userHeadIv = null;
    target.userhead1Iv = null;
    target.userhead2Iv = null;
    target.userNameTv = null;
  }
}
