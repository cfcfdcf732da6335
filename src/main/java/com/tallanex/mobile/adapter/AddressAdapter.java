/*
 * Binds a list of AddressModel entries to rows that show a stop name and an icon, reusing row
 * views through a holder kept in each row's plain tag. getView picks the icon from addrType and
 * wires each row's modify icon to open QueryAddressV3Activity for that row's address. This means
 * the Context must be a ComAddressActivity. A null list gives zero rows from getCount and null
 * from getItem.
 */
package com.tallanex.mobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.location.AddressModel;
import com.tallanex.mobile.ui.QueryAddressV3Activity;
import com.tallanex.mobile.ui.address.ComAddressActivity;

import java.util.List;

public class AddressAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<AddressModel> addresses;
	private Context context;

	public AddressAdapter(Context context, List<AddressModel> addresses) {
		inflater = LayoutInflater.from(context);
		this.addresses = addresses;
		this.context = context;
	}

	public int getCount() {
		return (addresses == null) ? 0 : addresses.size();
	}

	public Object getItem(int position) {
		return (addresses == null) ? null : addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return addresses.size();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AddressModel address = addresses.get(position);
		AddressHolder holder = null;
		// Only a freshly inflated row looks up its child views; a recycled row gets them back from
		// the holder in its tag.
		if (convertView == null) {
			holder = new AddressHolder();
			convertView = inflater
					.inflate(R.layout.layout_com_address_item, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.com_address_name_tv);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.com_address_iv);
			holder.modifyIcon = (ImageView) convertView
					.findViewById(R.id.com_address_modify_iv);
			convertView.setTag(holder);
		} else {
			holder = (AddressHolder) convertView.getTag();
		}
		int addrType = address.addrType;
		// addrType 2 gets the school station icon, while 1 and every other value share the plain
		// station icon; all branches show stopName.
		if (addrType == 1) {
			holder.nameText.setText(address.stopName);
			holder.icon.setImageResource(R.drawable.icon_station_img);
		} else if (addrType == 2) {
			holder.nameText.setText(address.stopName);
			holder.icon.setImageResource(R.drawable.icon_station_school_img);
		} else {
			holder.nameText.setText(address.stopName);
			holder.icon.setImageResource(R.drawable.icon_station_img);
		}
		// The listener is set again on every bind, so a recycled row opens the address it now
		// shows.
		holder.modifyIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cast only works if the adapter was built with a ComAddressActivity; request
				// code 1 goes to startForModify.
				QueryAddressV3Activity.startForModify((ComAddressActivity)context, 1, address);
			}
		});
		convertView.setTag(R.layout.layout_com_address_item, address);
		return convertView;
	}

	static class AddressHolder {
		TextView nameText;
		ImageView icon;
		ImageView modifyIcon;
	}
}
