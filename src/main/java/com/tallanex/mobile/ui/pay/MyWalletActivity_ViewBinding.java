/*
 * Connects MyWalletActivity to its layout. The constructor looks up the balance text, the title
 * text and the coupon list, plus the withdraw image, which serves as both a field and a click
 * source. Five views get debounced click listeners that all forward to the activity's onClick,
 * which tells them apart by id. Each clicked view is kept in a field so unbind can detach its
 * listener; unbind also clears the activity's view fields and can run only once.
 */
package com.tallanex.mobile.ui.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  /**
   * These five fields each keep one clicked view so that unbind can remove its listener later.
   */
  private View withdrawView;

  private View titleBackView;

  private View comProblemView;

  private View moneyDetailView;

  private View couponsRuleView;

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    target.myWalletMoneyTv = Utils.findRequiredViewAsType(source, R.id.my_wallet_money_tv, "field 'myWalletMoneyTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.couponsLv = Utils.findRequiredViewAsType(source, R.id.my_wallet_coupons_lv, "field 'couponsLv'", ListView.class);
    // A single lookup serves both roles: castView checks that the view is an ImageView before it
    // is stored in withdrawIv, and the same view then gets the click listener.
    view = Utils.findRequiredView(source, R.id.my_wallet_withdraw_iv, "field 'withdrawIv' and method 'onClick'");
    target.withdrawIv = Utils.castView(view, R.id.my_wallet_withdraw_iv, "field 'withdrawIv'", ImageView.class);
    withdrawView = view;
    // The debouncing listener filters out rapid repeat clicks before they reach onClick, on top of
    // the button disabling done in the activity's withdraw branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back_img, "method 'onClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_wallet_com_problem_tv, "method 'onClick'");
    comProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_wallet_money_detail_iv, "method 'onClick'");
    moneyDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_wallet_coupons_rule_tv, "method 'onClick'");
    couponsRuleView = view;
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
    MyWalletActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of working on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myWalletMoneyTv = null;
    target.titleTv = null;
    target.couponsLv = null;
    target.withdrawIv = null;

    // The anonymous listeners capture target, so each one is removed before its field is dropped;
    // left in place, they would keep the activity reachable from the views.
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    comProblemView.setOnClickListener(null);
    comProblemView = null;
    moneyDetailView.setOnClickListener(null);
    moneyDetailView = null;
    couponsRuleView.setOnClickListener(null);
    couponsRuleView = null;
  }
}
