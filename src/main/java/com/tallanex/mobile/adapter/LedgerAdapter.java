/*
 * Binds a list of LedgerModel transaction records to ListView rows. getView inflates the row
 * layout once and caches its four text views in a LedgerHolder stored as the view's tag. On each
 * bind it fills the title, signed amount, description and time from the record at that position.
 */
package com.tallanex.mobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.pay.LedgerModel;
import app.util.AppUtils;

import java.util.List;

public class LedgerAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<LedgerModel> ledgers;

	static class LedgerHolder {
		TextView title;
		TextView time;
		TextView amount;
		TextView content;
	}

	public LedgerAdapter(Context context, List<LedgerModel> ledgers) {
		inflater = LayoutInflater.from(context);
		this.ledgers = ledgers;
	}

	@Override
	public int getCount() {
		return ledgers == null ? 0 : ledgers.size();
	}

	@Override
	public Object getItem(int position) {
		return ledgers == null ? null : ledgers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return ledgers.size();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LedgerModel model = ledgers.get(position);
		LedgerHolder holder;
		if (view == null) {
			holder = new LedgerHolder();
			view = inflater.inflate(R.layout.layout_money_detail_item, null);
			holder.title = view.findViewById(R.id.money_title_tv);
			holder.content = view.findViewById(R.id.money_content_tv);
			holder.time = view.findViewById(R.id.money_time_tv);
			holder.amount = view.findViewById(R.id.money_amout_tv);
			view.setTag(holder);
		} else {
			holder = (LedgerHolder) view.getTag();
		}
		// The title is a fixed label chosen by tranType for the values 1 to 5; any other value
		// leaves the title text as the row already had it.
		if (model.tranType == 1) {
			holder.title.setText("支付");
		} else if (model.tranType == 2) {
			holder.title.setText("返额");
		} else if (model.tranType == 3) {
			holder.title.setText("退款");
		} else if (model.tranType == 4) {
			holder.title.setText("提现");
		} else if (model.tranType == 5) {
			holder.title.setText("充值");
		}
		// incomeFlag 1 puts a plus before the amount and 0 a minus, so tranAmt 12.5 with flag 0
		// shows as -12.5; other flags leave the amount text unchanged.
		if (model.incomeFlag == 1) {
			holder.amount.setText("+" + model.tranAmt);
		} else if (model.incomeFlag == 0) {
			holder.amount.setText("-" + model.tranAmt);
		}
		holder.content
				.setText(AppUtils.isEmpty(model.tranDesc) ? "" : model.tranDesc);
		holder.time.setText(AppUtils.isEmpty(model.tranTime) ? ""
				: model.tranTime);
		// Keeping the record under a keyed tag leaves the plain tag for the holder that recycled
		// rows read back.
		view.setTag(R.layout.layout_money_detail_item, model);
		return view;
	}

}
