/*
 * Connects MyInfoV3Activity's annotated fields and click method to the views under a given root.
 * The constructor looks up each required view, assigns the activity's four view fields and gives
 * six views a debouncing listener that forwards to target.onClick. Those six views are kept so
 * unbind can detach their listeners, and unbind also clears the activity's fields and this
 * object's own references.
 */
package com.tallanex.mobile.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.mobile.R;

public class MyInfoV3Activity_ViewBinding implements Unbinder {
	/**
	 * Cleared by unbind; a null value marks the bindings as already released.
	 */
	private MyInfoV3Activity target;

	private View headView;
	private View backView;

	private View addressView;

	private View familyView;

	private View wechatView;

	private View nickNameView;

	@UiThread
	public MyInfoV3Activity_ViewBinding(final MyInfoV3Activity target, View source) {
		this.target = target;

		target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
		// The head view is both a field and a click source, so it is fetched once as a View and
		// then cast; the description text names both uses for the exception thrown when the view
		// is missing.
		View view = Utils.findRequiredView(source, R.id.my_info_head_iv, "field 'headIv' and method 'onClick'");
		target.headIv = Utils.castView(view, R.id.my_info_head_iv, "field 'headIv'", ImageView.class);
		headView = view;
		// The debouncing listener ignores rapid repeat clicks, so a quick double tap does not run
		// onClick twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.my_info_nickName_tv, "field 'nickNameTv'", TextView.class);
		target.bindWechatTv = Utils.findRequiredViewAsType(source, R.id.my_info_bind_wechat_tv, "field 'bindWechatTv'", TextView.class);

		// The other five click views have no field in the activity; they are kept here only so
		// unbind can detach their listeners.
		view = Utils.findRequiredView(source, R.id.title_back_img, "method 'onClick'");
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});

		view = Utils.findRequiredView(source, R.id.my_info_address_rl, "method 'onClick'");
		addressView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});

		view = Utils.findRequiredView(source, R.id.my_info_family_rl, "method 'onClick'");
		familyView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});

		view = Utils.findRequiredView(source, R.id.my_info_wechat_rl, "method 'onClick'");
		wechatView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});

		view = Utils.findRequiredView(source, R.id.my_info_nickName_rl, "method 'onClick'");
		nickNameView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@CallSuper
	@Override
	public void unbind() {
		MyInfoV3Activity target = this.target;
		// A second unbind finds target null and throws instead of clearing again.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.titleTv = null;
		target.headIv = null;
		target.nickNameTv = null;
		target.bindWechatTv = null;

		// Each listener is removed before its view reference is dropped, so the views no longer
		// hold listeners that capture target.
		headView.setOnClickListener(null);
		headView = null;

		backView.setOnClickListener(null);
		backView = null;

		addressView.setOnClickListener(null);
		addressView = null;

		familyView.setOnClickListener(null);
		familyView = null;

		wechatView.setOnClickListener(null);
		wechatView = null;

		nickNameView.setOnClickListener(null);
		nickNameView = null;
	}
}
