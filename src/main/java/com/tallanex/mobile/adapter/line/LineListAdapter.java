/*
 * Builds each row of a list of carpool lines. Each row has a status icon, a nested list of the
 * line's school followed by its stops, a joined-over-seats count and a join label. getView reuses
 * a cached LineItemHolder when the list hands back a recycled view, then sets top and bottom
 * shadow images by the row's place in the list. It then builds the stop entries for a fresh
 * RouteStationV3Adapter and picks the count text and label from allType and lineStatus. The
 * LineModel list is kept by reference, not copied, and is read again on every call.
 */
package com.tallanex.mobile.adapter.line;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.route.LineModel;
import com.tallanex.mobile.model.route.RouteStationModel;
import com.tallanex.mobile.model.route.StopUserModel;
import com.tallanex.mobile.util.DeviceUtils;
import com.tallanex.mobile.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are inflated with a null parent in getView, which is the pattern this lint suppression
 * covers.
 */
@SuppressLint("InflateParams")
public class LineListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * Shared with the caller; a null list reads as empty in getCount and getItem.
	 */
	private List<LineModel> lines;
	
	private Context context;

	public LineListAdapter(Context context, List<LineModel> lines) {
		this.inflater = LayoutInflater.from(context);
		this.lines = lines;
		this.context = context;
	}

	@Override
	public int getCount() {
		return lines == null ? 0 : lines.size();
	}

	@Override
	public Object getItem(int arg0) {
		return lines == null ? null : lines.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return lines.size();
	}

	@Override
	public View getView(final int position, View converView, ViewGroup root) {

		View view = converView;

		LineItemHolder holder = null;

		LineModel model = lines.get(position);

		// A null convertView means there is no row to recycle, so the layout is inflated once and
		// its child views are cached in a holder kept as the view's plain tag; recycled rows reuse
		// that holder instead of searching the view tree again.
		if (converView == null) {
			holder = new LineItemHolder();

			view = inflater.inflate(R.layout.layout_samsch_line_v3_item, null);

			holder.statusIv = (ImageView) view
					.findViewById(R.id.route_status_v3_iv);

			holder.addressLv = (MyListView) view
					.findViewById(R.id.address_lv);

			holder.lineNumTv = (TextView) view.findViewById(R.id.line_num_tv);

			holder.joinStatusTv = (TextView) view
					.findViewById(R.id.line_join_status_tv);

			holder.shadowTopIv = (ImageView) view
					.findViewById(R.id.sam_line_shadow_top_iv);

			holder.shadowDownIv = (ImageView) view
					.findViewById(R.id.sam_line_shadow_down_iv);

			view.setTag(holder);
		} else {
			holder = (LineItemHolder) converView.getTag();
		}

		// Shadow images and heights depend on the row's place: the first row gets an 18dp top, the
		// last a 21dp bottom, and the rest 10dp. With three rows, row 0 is 18/10, row 1 is 10/10
		// and row 2 is 10/21.
		if (position == 0) {
			holder.shadowTopIv
					.setBackgroundResource(R.drawable.same_sch_line_top_shadow_first_img);
			ViewGroup.LayoutParams layoutParams = holder.shadowTopIv
					.getLayoutParams();
			layoutParams.height = DeviceUtils.dpToPx(18);
			holder.shadowTopIv.setLayoutParams(layoutParams);
			// Checked inside the first-row branch so that a one-row list, being both first and
			// last, still gets the 21dp last-row bottom shadow (18/21).
			if (position != lines.size() - 1) {
				holder.shadowDownIv
						.setBackgroundResource(R.drawable.same_sch_line_down_shadow_img);
				ViewGroup.LayoutParams layoutParams2 = holder.shadowDownIv
						.getLayoutParams();
				layoutParams2.height = DeviceUtils.dpToPx(10);
				holder.shadowDownIv.setLayoutParams(layoutParams2);
			} else {
				holder.shadowDownIv
						.setBackgroundResource(R.drawable.same_sch_line_down_shadow_last_img);
				ViewGroup.LayoutParams layoutParams2 = holder.shadowDownIv
						.getLayoutParams();
				layoutParams2.height = DeviceUtils.dpToPx(21);
				holder.shadowDownIv.setLayoutParams(layoutParams2);
			}
		} else if (position != lines.size() - 1) {
			holder.shadowTopIv
					.setBackgroundResource(R.drawable.same_sch_line_top_shadow_img);
			ViewGroup.LayoutParams layoutParams = holder.shadowTopIv
					.getLayoutParams();
			layoutParams.height = DeviceUtils.dpToPx(10);
			holder.shadowTopIv.setLayoutParams(layoutParams);

			holder.shadowDownIv
					.setBackgroundResource(R.drawable.same_sch_line_down_shadow_img);
			ViewGroup.LayoutParams layoutParams2 = holder.shadowDownIv
					.getLayoutParams();
			layoutParams2.height = DeviceUtils.dpToPx(10);
			holder.shadowDownIv.setLayoutParams(layoutParams2);
		} else {
			holder.shadowTopIv
					.setBackgroundResource(R.drawable.same_sch_line_top_shadow_img);
			ViewGroup.LayoutParams layoutParams = holder.shadowTopIv
					.getLayoutParams();
			layoutParams.height = DeviceUtils.dpToPx(10);
			holder.shadowTopIv.setLayoutParams(layoutParams);

			holder.shadowDownIv
					.setBackgroundResource(R.drawable.same_sch_line_down_shadow_last_img);
			ViewGroup.LayoutParams layoutParams2 = holder.shadowDownIv
					.getLayoutParams();
			layoutParams2.height = DeviceUtils.dpToPx(21);
			holder.shadowDownIv.setLayoutParams(layoutParams2);
		}

		// 地址
		List<RouteStationModel> addressList = new ArrayList<RouteStationModel>();
		// The nested list always starts with the school as a type-2 entry, followed by one type-1
		// entry per stop user with its stop name and distance, in the model's order.
		RouteStationModel addressModel1 = new RouteStationModel(
				model.school.schoolName, "", 2);
		addressList.add(addressModel1);

		for (StopUserModel stopUser : model.stopUsers) {
			RouteStationModel addressModel2 = new RouteStationModel(
					stopUser.stopName, stopUser.stopDistance, 1);
			addressList.add(addressModel2);
		}

		SpannableString sp = null;
		holder.addressLv.setPadding(0, 0, 0, 0);
		// Status 1, statuses 2 and 3, status 9, and statuses 4 and 5 each map to one icon, so
		// pairs such as 2 and 3 look the same.
		switch (model.lineStatus) {
		case 1:
			holder.statusIv
					.setImageResource(R.drawable.route_status_carpool_v3_img);
			break;
		case 2:
		case 3:
			holder.statusIv
					.setImageResource(R.drawable.route_status_waiting_v3_img);
			break;
		case 9:
			holder.statusIv
					.setImageResource(R.drawable.route_status__pauseing_v3_img);
			break;
		case 4:
		case 5:
			holder.statusIv
					.setImageResource(R.drawable.route_status__running_v3_img);
			break;
		}
		
		// The nested list is made non-focusable, disabled and non-clickable so it does not take
		// focus or touches away from the outer row.
		holder.addressLv.setFocusable(false);
		holder.addressLv.setEnabled(false);
		holder.addressLv.setSelected(false);
		holder.addressLv.setClickable(false);

		// 已报名人数
		int joinNum = 0;
		// The joined count is the sum of stopNums over all stop users. Example: stops with 2 and 1
		// riders and driverSeats "4" give "3/4", which is below capacity, so the join label shows.
		for (StopUserModel stopUser : model.stopUsers) {
			joinNum += stopUser.stopNums;
		}

		// 成员个数
		int allNum = 3;
		// Seats default to 3 unless AppUtils.isEmpty reports driverSeats as non-empty;
		// Integer.parseInt throws NumberFormatException if it is not a whole number.
		if (!AppUtils.isEmpty(model.driverSeats)) {
			allNum = Integer.parseInt(model.driverSeats);
		}

		// allType 0 always shows joined against seats; allType 1 does so only while lineStatus is
		// 4 or 5.
		if (model.allType == 0) {
			// 显示今天

			// 状态显示是否已满员
			holder.lineNumTv.setText(joinNum + "/" + allNum);

			if (joinNum < allNum) {
				// 未满员
				sp = new SpannableString("申请加入");
				// The color and underline spans both cover offsets 0 to 4 with exclusive bounds,
				// which is the whole four-character label.
				sp.setSpan(
						new ForegroundColorSpan(Color.parseColor("#FF3ABCA3")),
						0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				UnderlineSpan span = new UnderlineSpan();

				sp.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.joinStatusTv.setText(sp);
			} else {

				// The full state sets a grey color from resources together with the plain label
				// instead of a span.
				holder.joinStatusTv.setTextColor(context.getResources()
						.getColor(R.color.text_color_999999));
				holder.joinStatusTv.setText("已满员");
			}
		} else if (model.allType == 1) {
			// 显示下一次
			// 状态显示是否已满员
			if (model.lineStatus == 4 || model.lineStatus == 5) {
				holder.lineNumTv.setText(joinNum + "/" + allNum);

				if (joinNum < allNum) {
					sp = new SpannableString("申请加入");
					sp.setSpan(new ForegroundColorSpan(Color
							.parseColor("#FF3ABCA3")), 0, 4,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					UnderlineSpan span = new UnderlineSpan();

					sp.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.joinStatusTv.setText(sp);

				} else {

					holder.joinStatusTv.setTextColor(context.getResources()
							.getColor(R.color.text_color_999999));
					holder.joinStatusTv.setText("已满员");
				}
			} else {
				holder.lineNumTv.setText(joinNum + "/" + joinNum);
				holder.joinStatusTv.setTextColor(context.getResources()
						.getColor(R.color.text_color_999999));
				holder.joinStatusTv.setText("已满员");

			}
		}
		// A new nested adapter is created on every bind, so the stop list always matches the
		// current row's model.
		RouteStationV3Adapter adapter = new RouteStationV3Adapter(context,
				addressList);
		holder.addressLv.setAdapter(adapter);
		
		// The model is stored under a resource-id key, so it sits beside the holder in the plain
		// tag without replacing it; Android requires such keys to be resource ids.
		view.setTag(R.layout.layout_main_route_item, model);
		return view;
	}

	/**
	 * Caches a row's child views so that recycled rows skip findViewById.
	 */
	static class LineItemHolder {
		ImageView statusIv;
		MyListView addressLv;
		TextView lineNumTv;
		TextView joinStatusTv;

		ImageView shadowTopIv;
		ImageView shadowDownIv;
	}
}
