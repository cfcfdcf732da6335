/*
 * Feeds MembersModel entries to a grid, one cell per member with an avatar and a name. setMembers
 * swaps the list and setPressed switches the background of every cell; neither call notifies the
 * grid, so changes show only after the view rebinds. Cells are recycled through a holder kept in
 * the plain view tag.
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

public class MemberGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<MembersModel> members;
	/**
	 * One flag for the whole adapter, not per cell: when true, every cell gets the pressed
	 * background on its next bind.
	 */
	private boolean pressed = false;

	public MemberGridAdapter(Context context, List<MembersModel> list) {
		this.inflater = LayoutInflater.from(context);
		this.members = list;
	}

	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	public void setMembers(List<MembersModel> members) {
		this.members = members;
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
		MembersModel member = members.get(position);
		MemberGridViewHolder holder = null;
		if (view == null) {
			holder = new MemberGridViewHolder();
			view = inflater.inflate(R.layout.layout_grideview_item, null);
			holder.headView = (ImageView) view.findViewById(R.id.gridview_head_img);
			holder.nameView = (TextView) view.findViewById(R.id.gridview_name_tv);
			view.setTag(holder);
		} else {
			holder = (MemberGridViewHolder) view.getTag();
		}

		view.setBackgroundResource(pressed ? R.drawable.img_gridview_pressed_item : R.drawable.img_gridview_item);
		// A member with neither name nor uid is drawn as a blank placeholder; INVISIBLE keeps the
		// cell's space in the grid while hiding avatar and name.
		if (TextUtils.isEmpty(member.name) && TextUtils.isEmpty(member.uid)) {
			holder.headView.setVisibility(View.INVISIBLE);
			holder.nameView.setVisibility(View.INVISIBLE);
		} else {
			// Visibility is restored here because a recycled cell may have been hidden by a blank
			// member earlier.
			holder.headView.setVisibility(View.VISIBLE);
			holder.nameView.setVisibility(View.VISIBLE);
			holder.nameView.setText(member.name);
		}

		// Without a photo the image view is cleared, so a recycled cell does not keep the
		// avatar from its previous member.
		if (!TextUtils.isEmpty(member.photo)) {
			DeviceUtils.displayAvatar(member.photo, holder.headView);
		} else {
			holder.headView.setImageDrawable(null);
		}

		// The member is stored under the layout_chat_item key, so code that reads it back from a
		// cell must use that same key.
		view.setTag(R.layout.layout_chat_item, member);
		return view;
	}

	static class MemberGridViewHolder {
		ImageView headView;
		TextView nameView;
	}
}
