/*
 * Shows the user's route orders in two sections split at splitIndex. Rows before it are active
 * orders, each with a status header, icon and label; the row at splitIndex heads the completed
 * section, and the rows after it share one rounded block. Every row also shows the date range, the
 * day count, and the stop and school belonging to the logged-in user. Tapping the icon of an
 * active row opens either the route detail screen or the payment screen for that order.
 */
package com.tallanex.mobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.model.pay.OrderModel;
import com.tallanex.mobile.model.route.StopUserModel;
import com.tallanex.mobile.ui.route.MyRouteDetailActivity;
import com.tallanex.mobile.ui.route.RoutePayActivity;
import app.util.AppUtils;

import java.util.List;

public class OrderAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<OrderModel> orders;
	/**
	 * Index of the first completed order: positions below it are active and positions from it on
	 * are completed. A value equal to the list size means no completed rows, and 0 means all rows
	 * are completed.
	 */
	private int splitIndex;
	private Context context;
	
	static class OrderHolder {
		TextView statusText;
		TextView dateText;
		TextView addressText;
		TextView schoolText;
		TextView allDateText;
		ImageView icon;
		LinearLayout statusLayout;
		LinearLayout contentLayout;
		View divider;
	}

	public OrderAdapter(Context context, List<OrderModel> orders, int splitIndex) {
		inflater = LayoutInflater.from(context);
		this.orders = orders;
		this.context = context;
		this.splitIndex = splitIndex;
	}
	
	/**
	 * Only stores the new index, so rows use it on their next getView and callers refresh the list
	 * themselves.
	 */
	public void setSplitIndex(int splitIndex) {
		this.splitIndex = splitIndex;
	}
	
	@Override
	public int getCount() {
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders == null ? null : orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return orders.size();
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		OrderHolder holder;
		final OrderModel order = orders.get(position);
		if (view == null) {
			holder = new OrderHolder();
			view = inflater.inflate(R.layout.layout_my_order_item, null);
			holder.divider = view.findViewById(R.id.divide_line_view);
			holder.statusLayout = view.findViewById(R.id.my_order_status_ll);
			holder.contentLayout = view.findViewById(R.id.layout_my_order_ll);
			holder.statusText = view.findViewById(R.id.my_order_status_tv);
			holder.dateText = view.findViewById(R.id.my_route_date_tv);
			holder.allDateText = view.findViewById(R.id.my_route_all_date_tv);
			holder.addressText = view.findViewById(R.id.my_route_address_tv);
			holder.schoolText = view.findViewById(R.id.my_route_school_tv);
			holder.icon = view.findViewById(R.id.my_order_iv);
			view.setTag(holder);
		} else {
			holder = (OrderHolder) view.getTag();
		}
		if (position < splitIndex) {
			holder.divider.setVisibility(View.VISIBLE);
			holder.icon.setVisibility(View.VISIBLE);
			holder.statusLayout.setVisibility(View.VISIBLE);
			// Status 1 and 2 both pick the arrow icon when orderStatus is 4 and the pay icon with
			// the pending-payment label otherwise; they differ only in the label for orderStatus
			// 4. Other status values leave the icon and label as the row had them.
			if (order.status == 2) {
				if (order.orderStatus == 4) {
					holder.icon.setImageResource(R.drawable.my_route_arrow_img);
					holder.statusText.setText("未开始的行程");
				} else {
					holder.icon
							.setImageResource(R.drawable.my_route_go_pay_img);
					holder.statusText.setText("待支付行程");
				}
			} else if (order.status == 1) {
				if (order.orderStatus == 4) {
					holder.icon.setImageResource(R.drawable.my_route_arrow_img);
					holder.statusText.setText("运行中的行程");
				} else {
					holder.icon
							.setImageResource(R.drawable.my_route_go_pay_img);
					holder.statusText.setText("待支付行程");
				}
			}
			holder.contentLayout
					.setBackgroundResource(R.drawable.my_order_pay_bg);
		} else {
			holder.divider.setVisibility(View.GONE);
			// Completed rows hide the icon; the active branch makes it visible again.
			holder.icon.setVisibility(View.GONE);
			holder.icon.setImageResource(R.drawable.my_route_arrow_img);
			// Completed rows form one block. With 5 orders and splitIndex 2, row 2 carries the
			// header and the top-rounded background, row 3 is square and row 4 is bottom-rounded.
			// A completed section of a single row gets only the top-rounded background.
			if (position == splitIndex) {
				holder.statusLayout.setVisibility(View.VISIBLE);
				holder.statusText.setText("已完成的订单");
				holder.contentLayout
						.setBackgroundResource(R.drawable.circual_corner_top_bg);
			} else {
				holder.statusLayout.setVisibility(View.GONE);
				if (position == orders.size() - 1) {
					holder.contentLayout
							.setBackgroundResource(R.drawable.circual_corner_bottom_bg);
				} else {
					holder.contentLayout
							.setBackgroundResource(R.drawable.right_angle_corner_bg);
				}
			}
		}
		// The range is written only when both ends are present; otherwise the text is left as it
		// was.
		if (AppUtils.isNotEmpty(order.beginDtStr) && AppUtils.isNotEmpty(order.endDtStr)) {
			holder.dateText.setText(order.beginDtStr + "--" + order.endDtStr);
		}
		holder.allDateText.setText("共" + order.validDays + "天");
		List<StopUserModel> stops = order.stops;
		if(stops != null){
			// Picks the first stop whose userId equals the logged-in user's id and shows its name
			// with the line's school. If none matches, address and school keep their previous
			// text, and a login model with its user must exist here.
			for(StopUserModel stopUser : stops){
				if(BaseApplication.getInstance().getLoginModel().appUser.userId.equals(stopUser.userId)){
					holder.addressText.setText(stopUser.stopName);
					holder.schoolText.setText(order.line.school.schoolName);
					break;
				}
			}
		}
		holder.icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// splitIndex is read when the click happens, so a later setSplitIndex changes
				// which rows react. Status values other than 1 and 2 start nothing.
				if (position < splitIndex) {
					Intent intent = null;
					// The detail screen receives the whole order under curOrder with type 1, while
					// the payment screen receives only orderId.
					if (order.status == 2) {
						if (order.orderStatus == 4) {
							intent = new Intent(context, MyRouteDetailActivity.class);
							intent.putExtra("curOrder", order);
							intent.putExtra("type", 1);
						} else {
							intent = new Intent(context, RoutePayActivity.class);
							intent.putExtra("orderId", order.orderId);
						}
						context.startActivity(intent);
					} else if (order.status == 1) {
						if (order.orderStatus == 4) {
							intent = new Intent(context, MyRouteDetailActivity.class);
							intent.putExtra("curOrder", order);
							intent.putExtra("type", 1);
						} else {
							intent = new Intent(context, RoutePayActivity.class);
							intent.putExtra("orderId", order.orderId);
						}
						context.startActivity(intent);
					}
				}
			}
		});
		view.setTag(R.layout.layout_my_order_item,order);
		return view;
	}

}
