/*
 * Lists MembersModel entries as selectable rows, each showing a selection marker, an avatar and a
 * nickname, with at most one row marked. setData replaces the list and the selected index
 * together, and that index is compared with each row's position during binding, so it must refer
 * to the new list. Nothing is redrawn until the view rebinds its rows.
 */
package com.tallanex.mobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.MembersModel;
import com.tallanex.mobile.util.DeviceUtils;

import java.util.List;

public class MemberSelectAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<MembersModel> members;
	/**
	 * -1 matches no position, so initially no row shows the selected marker.
	 */
	private int selectedPosition = -1;

	public MemberSelectAdapter(Context context, List<MembersModel> list) {
		this.inflater = LayoutInflater.from(context);
		this.members = list;
	}

	/**
	 * Passing -1 clears the selection; the view is not notified, so a redraw has to be requested
	 * separately.
	 */
	public void setData(List<MembersModel> list, int selectedPosition) {
		this.members = list;
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return (members == null ? 0 : members.size());
	}

	@Override
	public Object getItem(int position) {
		return (members == null ? null : members.get(position));
	}

	@Override
	public long getItemId(int position) {
		return members.size();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		MemberSelectViewHolder holder = null;
		MembersModel member = members.get(position);
		if (view == null) {
			holder = new MemberSelectViewHolder();
			view = inflater.inflate(R.layout.layout_addmember_child_item, null);
			holder.selectView = (ImageView) view.findViewById(R.id.addmember_select_img);
			holder.headView = (ImageView) view.findViewById(R.id.addmember_head_img);
			holder.nameView = (TextView) view.findViewById(R.id.addmember_name_tv);
			view.setTag(holder);
		} else {
			holder = (MemberSelectViewHolder) view.getTag();
		}

		holder.nameView.setText(member.nickname);
		// The marker is set on every bind, selected or not, so a recycled row never keeps a stale
		// one. Example: with selectedPosition 2, only row 2 gets the pressed image.
		holder.selectView.setBackgroundResource((selectedPosition == position ? R.drawable.img_addmember_select_pressed : R.drawable.img_addmember_select_normal));
		// A photo is loaded into the image, otherwise a default background is set. The default
		// branch also clears any image left from an earlier bind of a recycled row.
		if (!TextUtils.isEmpty(member.photo)) {
			DeviceUtils.displayAvatar(member.photo, holder.headView);
		} else {
			holder.headView.setImageDrawable(null);
			holder.headView.setBackgroundResource(R.drawable.bg_head_default_img);
		}

		// Keyed by the row's own layout id so the member sits beside the holder tag.
		view.setTag(R.layout.layout_addmember_child_item, member);
		return view;
	}

	static class MemberSelectViewHolder {
		ImageView selectView, headView;
		TextView nameView;
	}
}
