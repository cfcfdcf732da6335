/*
 * Lists ContactModel entries as rows showing a name and a mobile number. setContacts swaps the
 * backing list without notifying the view, so the new rows appear only after a redraw is
 * requested. A null list makes getCount return zero.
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
import com.tallanex.mobile.model.ContactModel;

import java.util.List;

public class SpareContactAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ContactModel> contacts;

	public SpareContactAdapter(Context context, List<ContactModel> list) {
		this.inflater = LayoutInflater.from(context);
		this.contacts = list;
	}

	public void setContacts(List<ContactModel> contacts) {
		this.contacts = contacts;
	}

	@Override
	public int getCount() {
		return (contacts == null ? 0 : contacts.size());
	}

	@Override
	public Object getItem(int position) {
		return (contacts == null ? null : contacts.get(position));
	}

	@Override
	public long getItemId(int position) {
		return contacts.size();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SpareContactViewHolder holder = null;
		ContactModel contact = contacts.get(position);
		if (view == null) {
			holder = new SpareContactViewHolder();
			view = inflater.inflate(R.layout.layout_sparecontact_item, null);
			holder.phoneView = (TextView) view.findViewById(R.id.contact_item_phone_tv);
			holder.nameView = (TextView) view.findViewById(R.id.contact_item_name_tv);
			view.setTag(holder);
		} else {
			holder = (SpareContactViewHolder) view.getTag();
		}

		// The name field shows bcName; both texts are rewritten on every bind so a recycled row
		// shows no values from its previous contact.
		holder.nameView.setText(contact.bcName);
		holder.phoneView.setText(contact.mobile);

		// Stored under the layout id key, beside the holder in the plain tag.
		view.setTag(R.layout.layout_sparecontact_item, contact);
		return view;
	}

	static class SpareContactViewHolder {
		TextView nameView, phoneView;
	}
}
