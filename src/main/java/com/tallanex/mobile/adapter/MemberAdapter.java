/*
 * Lists members as avatar tiles with a nickname below and recycles rows through a MemberHolder
 * kept in the view's tag. A member whose tag field is 1 is drawn as an add-member tile instead of
 * a person.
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
import com.tallanex.mobile.model.MembersModel;
import com.tallanex.mobile.util.DeviceUtils;
import app.util.AppUtils;

import java.util.List;

public class MemberAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<MembersModel> members;

	static class MemberHolder {
		ImageView icon;
		TextView name;
	}

	public MemberAdapter(Context context, List<MembersModel> members) {
		inflater = LayoutInflater.from(context);
		this.members = members;
	}

	@Override
	public int getCount() {
		return members == null ? 0 : members.size();
	}

	@Override
	public Object getItem(int position) {
		return members == null ? null : members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return members.size();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		MembersModel model = members.get(position);
		MemberHolder holder;
		if (view == null) {
			holder = new MemberHolder();
			view = inflater.inflate(R.layout.layout_member_item, null);
			holder.icon = view.findViewById(R.id.member_head_img);
			holder.name = view.findViewById(R.id.member_name_tv);
			view.setTag(holder);
		} else {
			holder = (MemberHolder) view.getTag();
		}
		// For tag 1 the icon gets the add-member background and the name is hidden. Any other
		// value makes the name visible again, which a recycled add-member row needs, and shows the
		// nickname or an empty string.
		if (model.tag == 1) {
			holder.icon.setBackgroundResource(R.drawable.img_add_member_bg);
			holder.name.setVisibility(View.GONE);
		} else {
			holder.name.setVisibility(View.VISIBLE);
			holder.name.setText(AppUtils.isEmpty(model.nickname) ? ""
					: model.nickname);
		}
		// The avatar is loaded only when a photo address is present, and this check also runs for
		// add-member tiles.
		if (AppUtils.isNotEmpty(model.photo)) {
			DeviceUtils.displayAvatar(model.photo, holder.icon);
		}
		view.setTag(R.layout.layout_chat_item, model);
		return view;
	}

}
