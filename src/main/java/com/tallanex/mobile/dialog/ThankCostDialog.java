/*
 * Shows a bottom sheet for choosing a tip from fixed options 5, 10 and 15 or an other amount, and
 * passes the result to a ThankCostListener. The amount field holds the one shared selection.
 * selectAmount writes it and repaints every option. The other option passes it to onOtherAmount,
 * and confirm passes it to onConfirm after dismissing. The first selectAmount call marks the
 * default but leaves confirm disabled until a later selection with init false.
 */
package com.tallanex.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanex.mobile.R;
import app.view.common.base.StringBuilderUtils;

public class ThankCostDialog {

	private Dialog dialog;

	private TextView amount5View;
	private TextView amount10View;
	private TextView amount15View;
	private TextView amountOtherView;
	private ImageView confirmView;

	/**
	 * Current selection; it is null when a null default was passed in.
	 */
	private Integer amount;

	public ThankCostDialog(final Context context, Integer defaultAmount, final ThankCostListener listener){
		View view = LayoutInflater.from(context).inflate(R.layout.layout_thank_cost_layout, null);
		amount5View = view.findViewById(R.id.thank_cost_5_tv);
		amount10View = view.findViewById(R.id.thank_cost_10_tv);
		amount15View = view.findViewById(R.id.thank_cost_15_tv);
		amountOtherView = view.findViewById(R.id.thank_cost_other_tv);
		confirmView = view.findViewById(R.id.thank_cost_ok_tv);
		amount = defaultAmount;
		amount5View.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectAmount(5, false);
			}
		});
		amount10View.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectAmount(10, false);
			}
		});
		amount15View.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectAmount(15, false);
			}
		});
		amountOtherView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// This option does not change the selection itself. It passes the current amount
				// to the listener, and the public selectAmount can then set a new one.
				listener.onOtherAmount(amount);
			}
		});
		confirmView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The dialog is dismissed before onConfirm receives the amount.
				dialog.dismiss();
				listener.onConfirm(amount);
			}
		});
		// selectAmount touches only the views found above, so it can run before the Dialog exists.
		selectAmount(defaultAmount, true);
		dialog = new Dialog(context, R.style.CustomDialog);
		dialog.setContentView(view);
		Window window = StringBuilderUtils.setupDialogWindow(dialog,
				Gravity.BOTTOM, R.style.mystyle);
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = display.getWidth();
		window.setAttributes(params);
	}

	public void show(){
		if(dialog != null){
			dialog.show();
		}
	}

	/**
	 * Stores amount, resets all four options to their normal backgrounds and clears the other
	 * label, then marks one option. 5, 10 and 15 highlight their own option. Any other non-zero
	 * value highlights other and shows it with a ￥ prefix, so 20 gives "￥20". Null or zero marks
	 * nothing when init is true; otherwise it highlights other.
	 */
	public void selectAmount(Integer amount, boolean init){
		this.amount = amount;
		amount5View.setBackgroundResource(R.drawable.v4_thank_cost_5_normal_img);
		amount10View.setBackgroundResource(R.drawable.v4_thank_cost_10_normal_img);
		amount15View.setBackgroundResource(R.drawable.v4_thank_cost_15_normal_img);
		amountOtherView.setBackgroundResource(R.drawable.v4_thank_cost_other_normal_img);
		amountOtherView.setText("");
		// Null is tested first, so the later == comparisons, which unbox the Integer, never see
		// null.
		if(amount == null || amount == 0){
			if(!init){
				amountOtherView.setBackgroundResource(R.drawable.v4_thank_cost_other_selected_img);
				amountOtherView.setText("￥" + amount);
			}
		}else if(amount == 5){
			amount5View.setBackgroundResource(R.drawable.v4_thank_cost_5_selected_img);
		}else if(amount == 10){
			amount10View.setBackgroundResource(R.drawable.v4_thank_cost_10_selected_img);
		}else if(amount == 15){
			amount15View.setBackgroundResource(R.drawable.v4_thank_cost_15_selected_img);
		}else {
			amountOtherView.setBackgroundResource(R.drawable.v4_thank_cost_other_selected_img);
			amountOtherView.setText("￥" + amount);
		}
		// Confirm is enabled and selected only after a call with init false, so the constructor's
		// call always leaves it off.
		confirmView.setEnabled(!init);
		confirmView.setSelected(!init);
	}

	/**
	 * 感谢费选择事件监听
	 * 
	 */
	public interface ThankCostListener {
		/**
		 * 选择其它金额
		 * @param defaultAmount 默认选择的金额
		 */
		void onOtherAmount(Integer defaultAmount);

		/**
		 * 用户点击确定按键
		 * @param amount 选择的金额
		 */
		void onConfirm(Integer amount);
	}
}
