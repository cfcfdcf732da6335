/*
 * Lists coupons with amount, description and expiry, and styles each row as usable or invalid from
 * useFlag and from how its endLicDate compares with currentDate. In mode 0 the rows are
 * display-only. Any other mode shows a select icon and lets the user pick at most one coupon. The
 * pick is held in selectedCoupon and mirrored into SelectCouponActivity.selectedCoupon, so in that
 * mode the Context must be a SelectCouponActivity. getView reads both currentDate and
 * selectedCoupon, so setCurrentDate and setSelectedCoupon take effect on the next draw.
 */
package com.tallanex.mobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppUtils;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.pay.CouponModel;
import com.tallanex.mobile.ui.SelectCouponActivity;

import java.util.List;

public class CouponAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<CouponModel> coupons;
	private Context context;
	/**
	 * The coupon currently picked, matched against rows by couponId; null means nothing is picked.
	 */
	private CouponModel selectedCoupon;
	/**
	 * 0 hides the select icon; any other value turns on single selection.
	 */
	private int mode = 0;
	/**
	 * Reference date that each coupon's endLicDate is compared against through
	 * AppUtils.compareDateTime.
	 */
	private String currentDate;

	public CouponAdapter(Context context, List<CouponModel> coupons) {
		inflater = LayoutInflater.from(context);
		this.coupons = coupons;
		this.context = context;
	}

	public CouponAdapter(Context context, List<CouponModel> coupons, int mode) {
		inflater = LayoutInflater.from(context);
		this.coupons = coupons;
		this.context = context;
		this.mode = mode;
	}

	public void setSelectedCoupon(CouponModel selectedCoupon) {
		this.selectedCoupon = selectedCoupon;
	}

	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
	}

	public int getCount() {
		return (coupons == null) ? 0 : coupons.size();
	}

	public Object getItem(int position) {
		return (coupons == null) ? null : coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return coupons.size();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponHolder holder = null;
		final CouponModel coupon = coupons.get(position);
		if (convertView == null) {
			holder = new CouponHolder();
			convertView = inflater.inflate(R.layout.layout_coupons_item, null);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.layout_coupons_ll);
			holder.lineView = convertView.findViewById(R.id.coupon_line_view);
			holder.selectIcon = (ImageView) convertView
					.findViewById(R.id.coupon_select_iv);
			holder.amountText = (TextView) convertView
					.findViewById(R.id.coupon_amt_tv);
			holder.descText = (TextView) convertView
					.findViewById(R.id.coupon_desc_tv);
			holder.endDateText = (TextView) convertView
					.findViewById(R.id.coupon_end_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (CouponHolder) convertView.getTag();
		}
		// An empty field shows as empty text rather than a bare suffix; for example, couponAmt
		// "10" is shown as "10元".
		holder.amountText.setText(AppUtils.isEmpty(coupon.couponAmt) ? ""
				: new StringBuilder().append(coupon.couponAmt).append("元").toString());
		holder.descText.setText(AppUtils.isEmpty(coupon.couponDesc) ? ""
				: coupon.couponDesc);
		holder.endDateText.setText(AppUtils.isEmpty(coupon.endLicDate) ? ""
				: new StringBuilder().append(coupon.endLicDate).append("到期").toString());
		if (mode == 0) {
			holder.selectIcon.setVisibility(View.GONE);
		} else {
			holder.selectIcon.setVisibility(View.VISIBLE);
			// Matching by couponId marks the right row even when selectedCoupon is a different
			// object from the list entry.
			if (selectedCoupon != null
					&& selectedCoupon.couponId.equals(coupon.couponId)) {
				holder.selectIcon.setSelected(true);
			} else {
				holder.selectIcon.setSelected(false);
			}
		}
		// The usable style needs useFlag 1 and a compareDateTime result of 1. The invalid style
		// applies on useFlag 2 or a result of -1. A row that fits neither case, such as useFlag 1
		// with a result of 0, keeps the background and colors its view last had.
		if (coupon.useFlag == 1 && AppUtils.compareDateTime( coupon.endLicDate,  currentDate) == 1) {
			holder.layout.setBackgroundResource(R.drawable.my_wallet_coupon_bg);
			holder.lineView.setBackgroundResource(R.drawable.my_wallet_coupon_line);
			holder.amountText.setTextColor(context.getResources().getColor(
					R.color.coupons_text_color));
			holder.descText.setTextColor(context.getResources().getColor(
					R.color.coupons_text_color));
			holder.endDateText.setTextColor(context.getResources().getColor(
					R.color.coupons_text_color));
		} else if (coupon.useFlag == 2 || AppUtils.compareDateTime( coupon.endLicDate,  currentDate) == -1) {
			holder.layout
					.setBackgroundResource(R.drawable.my_wallet_coupon_invalid_bg);
			holder.lineView.setBackgroundResource(R.drawable.my_wallet_coupon_invalid_line);
			holder.amountText
					.setTextColor(context.getResources().getColor(
							R.color.coupons_text_invalid_color));
			holder.descText
					.setTextColor(context.getResources().getColor(
							R.color.coupons_text_invalid_color));
			holder.endDateText
					.setTextColor(context.getResources().getColor(
							R.color.coupons_text_invalid_color));
		}
		// A final copy lets the anonymous listener reach this row's holder.
		final CouponHolder finalHolder = holder;
		holder.selectIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the picked coupon clears the choice, and tapping another coupon makes it
				// the only pick. notifyDataSetChanged then redraws every row, so the icon of the
				// previously picked coupon is unselected by the couponId check.
				if (finalHolder.selectIcon.isSelected()) {
					selectedCoupon = null;
					((SelectCouponActivity) context).selectedCoupon = null;
				} else {
					selectedCoupon = coupon;
					((SelectCouponActivity) context).selectedCoupon = coupon;
				}
				finalHolder.selectIcon
						.setSelected(!finalHolder.selectIcon.isSelected());
				notifyDataSetChanged();
			}
		});
		convertView.setTag(R.layout.layout_child_info_item, coupon);
		return convertView;
	}

	static class CouponHolder {
		LinearLayout layout;
		ImageView selectIcon;
		TextView amountText;
		TextView descText;
		TextView endDateText;
		View lineView;
	}

}
