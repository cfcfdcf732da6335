/*
 * Shows group chats as rows with a name and an avatar. Row views are recycled through a holder
 * kept in the plain tag, and each bound GroupChatModel is stored under the layout id tag. Avatars
 * are loaded through DeviceUtils.displayAvatar only when a photo is present.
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
import com.tallanex.mobile.model.GroupChatModel;
import com.tallanex.mobile.util.DeviceUtils;

import java.util.List;

public class GroupChatAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<GroupChatModel> groupChats;


	public GroupChatAdapter(Context context, List<GroupChatModel> groupChats) {
		inflater = LayoutInflater.from(context);
		this.groupChats = groupChats;

	}

	public int getCount() {
		// A null list counts as zero rows.
		return (groupChats == null) ? 0 : groupChats.size();
	}

	public Object getItem(int position) {
		return (groupChats == null) ? null : groupChats.get(position);
	}

	@Override
	public long getItemId(int position) {
		return groupChats.size();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupChatHolder holder = null;
		GroupChatModel groupModel = groupChats.get(position);
		if (convertView == null) {
			holder = new GroupChatHolder();
			convertView = inflater.inflate(R.layout.layout_groupchat_item, null);
			holder.headImage = (ImageView) convertView
					.findViewById(R.id.groupitem_head_img);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.groupitem_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (GroupChatHolder) convertView.getTag();
		}
		holder.nameText.setText(groupModel.name);
		// When photo is empty nothing is set, so a recycled row keeps whatever image it last held.
		if (!TextUtils.isEmpty(groupModel.photo)) {
			DeviceUtils.displayAvatar(groupModel.photo, holder.headImage);
		}
		convertView.setTag(R.layout.layout_groupchat_item, groupModel);
		return convertView;
	}

	static class GroupChatHolder {
		ImageView headImage;
		TextView nameText;
	}
}
