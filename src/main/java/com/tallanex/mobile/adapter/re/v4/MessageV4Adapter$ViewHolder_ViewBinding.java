/*
 * Fills a MessageV4Adapter row holder with its nested RecyclerView, found by id, and clears it on
 * unbind; unbinding a second time throws IllegalStateException.
 */
package com.tallanex.mobile.adapter.re.v4;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

public class MessageV4Adapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageV4Adapter.ViewHolder target;

  @UiThread
  public MessageV4Adapter$ViewHolder_ViewBinding(MessageV4Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // The row layout must hold a RecyclerView under this id, or the lookup fails naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageV4Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
