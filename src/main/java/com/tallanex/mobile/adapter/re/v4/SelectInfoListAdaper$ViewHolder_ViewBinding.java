/*
 * Binds the title view and the nested option list of a SelectInfoListAdaper row holder by id, and
 * nulls both on unbind. unbind throws if called again, since the stored holder is cleared first.
 */
package com.tallanex.mobile.adapter.re.v4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

public class SelectInfoListAdaper$ViewHolder_ViewBinding implements Unbinder {
  private SelectInfoListAdaper.ViewHolder target;

  @UiThread
  public SelectInfoListAdaper$ViewHolder_ViewBinding(SelectInfoListAdaper.ViewHolder target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The nested list uses id info_recyclerView; a missing or mistyped view throws here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.info_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectInfoListAdaper.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.recyclerView = null;
  }
}
