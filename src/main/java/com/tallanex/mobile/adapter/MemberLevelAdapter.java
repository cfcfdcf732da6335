/*
 * Lists members under status headings using two row layouts. itemType 0 rows show a member with
 * avatar, name and service end date, and other rows show a single heading text. The row type and
 * the binding are chosen separately: itemType selects the layout and which views the holder
 * captures, and typeSort selects what is written into them.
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

public class MemberLevelAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<MembersModel> members;

	static class MemberLevelHolder {
		ImageView icon;
		TextView name;
		TextView title;
		TextView time;
	}

	public MemberLevelAdapter(Context context, List<MembersModel> members) {
		inflater = LayoutInflater.from(context);
		this.members = members;
	}

	@Override
	public int getCount() {
		return members == null ? 0 : members.size();
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * ListView hands back recycled rows only of the same type, so itemType must be 0 or 1 to stay
	 * within the two types declared above.
	 */
	@Override
	public int getItemViewType(int position) {
		return members.get(position).itemType;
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
		MemberLevelHolder holder;
		if (view == null) {
			holder = new MemberLevelHolder();
			if (model.itemType == 0) {
				view = inflater.inflate(R.layout.layout_member_lv1_item, null);
			} else {
				view = inflater.inflate(R.layout.layout_member_lv2_item, null);
			}
			if (model.itemType == 0) {
				holder.icon = view.findViewById(R.id.member_head_img);
				holder.name = view.findViewById(R.id.member_name_tv);
				holder.time = view.findViewById(R.id.service_avliable_time_tv);
			} else {
				holder.title = view.findViewById(R.id.lv_title_tv);
			}
			view.setTag(holder);
		} else {
			holder = (MemberLevelHolder) view.getTag();
		}
		int typeSort = model.typeSort;
		// typeSort 1 or 2 must come with itemType 0, because only that layout fills icon, name and
		// time. typeSort 3 to 5 need a heading row, where only title is set, and each writes its
		// own fixed label.
		if (typeSort == 1 || typeSort == 2) {
			if (AppUtils.isNotEmpty(model.photo)) {
				DeviceUtils.displayAvatar(model.photo, holder.icon);
			} else {
				// Clearing the image stops a recycled row from showing another member's avatar.
				holder.icon.setImageDrawable(null);
			}
			holder.name.setText(AppUtils.isEmpty(model.nickname) ? ""
					: model.nickname);
			holder.time.setText("服务可用至\n"
					+ AppUtils.formatSlashDate(model.availableTime));
		} else if (typeSort == 3) {
			holder.title.setText("服务可用状态");
		} else if (typeSort == 4) {
			holder.title.setText("正常");
		} else if (typeSort == 5) {
			holder.title.setText("已过期");
		}
		return view;
	}

}
