/*
 * Connects a JourSelectChildV4Adapter.ViewHolder to its row: the constructor finds the avatar,
 * status icon and name views by id and stores them in the holder, and unbind sets those three
 * fields back to null, after which the binding can no longer be used.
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

public class JourSelectChildV4Adapter$ViewHolder_ViewBinding implements Unbinder {
  private JourSelectChildV4Adapter.ViewHolder target;

  @UiThread
  public JourSelectChildV4Adapter$ViewHolder_ViewBinding(JourSelectChildV4Adapter.ViewHolder target,
      View source) {
    // Kept so that unbind can clear the same holder's fields.
    this.target = target;

    // Throws if the id is absent or the view is not an ImageView, with the quoted field name in
    // the message.
    target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'userHeadIv'", ImageView.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.jour_child_status_iv, "field 'statusIv'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JourSelectChildV4Adapter.ViewHolder target = this.target;
    // unbind works once; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHeadIv = null;
    target.statusIv = null;
    target.userNameTv = null;
  }
}
