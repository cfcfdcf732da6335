/*
 * Shows nearby users with name, address, distance and avatar. Tapping the front of a row goes to
 * FoundFragment.instance, which shows a customer dialog for users with isKefu 1 and member details
 * for everyone else. Tapping the avatar opens InfoActivity with the user's uid as "check_uid",
 * except for users with isKefu 1. Each row's user reaches its listeners through view tags that are
 * reset on every bind, so recycled rows act on the user they currently show.
 */
package com.tallanex.mobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;

import com.tallanex.mobile.R;
import com.tallanex.mobile.fragment.FoundFragment;
import com.tallanex.mobile.model.UserInfoModel;
import com.tallanex.mobile.ui.InfoActivity;
import com.tallanex.mobile.util.DeviceUtils;

import java.util.List;

public class NewFriendsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<UserInfoModel> users;
	private Context context;

	public NewFriendsAdapter(Context context, List<UserInfoModel> users) {
		inflater = LayoutInflater.from(context);
		this.users = users;
		this.context = context;
	}

	/**
	 * Only swaps the list reference; the caller must call notifyDataSetChanged for the rows to
	 * refresh.
	 */
	public void setUsers(List<UserInfoModel> users) {
		this.users = users;
	}

	public int getCount() {
		return (users == null) ? 0 : users.size();
	}

	public Object getItem(int position) {
		return (users == null) ? null : users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return users.size();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendHolder holder = null;
		final UserInfoModel model = users.get(position);
		if (convertView == null) {
			holder = new FriendHolder();
			convertView = inflater.inflate(R.layout.layout_newfriends_item,
					null);
			holder.headImage = (ImageView) convertView
					.findViewById(R.id.newfriends_head_img);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.newfriends_name_tv);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.newfriends_content_tv);
			holder.deleteButton = (Button) convertView
					.findViewById(R.id.newfriends_delete_btn);
			holder.addButton = (Button) convertView
					.findViewById(R.id.newfriends_add_btn);
			holder.distanceText = (TextView) convertView
					.findViewById(R.id.newfriends_distance_tv);
			// Visibility is fixed once at inflation: the distance is shown and the add button is
			// hidden, while the delete button is looked up but given no listener here.
			holder.distanceText.setVisibility(View.VISIBLE);
			holder.addButton.setVisibility(View.GONE);
			holder.frontLayout = convertView.findViewById(R.id.id_front_layout);
			convertView.setTag(holder);
		} else {
			holder = (FriendHolder) convertView.getTag();
		}
		holder.frontLayout.setTag(R.id.id_front_layout, model);
		holder.frontLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UserInfoModel user = (UserInfoModel) v
						.getTag(R.id.id_front_layout);
				if (user.isKefu == 1) {
					// Uses the static FoundFragment.instance, so that fragment must exist when a
					// row is tapped.
					FoundFragment.instance.showCustomerDialog();
				} else {
					FoundFragment.instance.showMemberDetail(user);
				}
			}
		});
		holder.contentText.setText(model.address);

		// distance is parsed as an integer and divided by 1000.0, so "2500" passes 2.5 to
		// formatMoneyOrZero before "km" is appended. An empty distance leaves the text a recycled
		// row already had.
		if (AppUtils.isNotEmpty(model.distance)) {
			holder.distanceText.setText(AppUtils.formatMoneyOrZero(Integer
					.valueOf(model.distance) / 1000.0) + "km");
		}

		// The plain tag slot is free here because the avatar view holds no holder.
		holder.headImage.setTag(model);
		holder.headImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserInfoModel model = (UserInfoModel) v.getTag();
				if (model.isKefu != 1) {
					Intent intent = new Intent(context, InfoActivity.class);
					intent.putExtra("check_uid", model.uid);
					context.startActivity(intent);
				}
			}
		});

		holder.nameText.setText(model.name);
		// An empty photo sets nothing, so a recycled row keeps its previous image.
		if (!TextUtils.isEmpty(model.photo)) {
			DeviceUtils.displayAvatar(model.photo, holder.headImage);
		}
		convertView.setTag(R.layout.layout_newfriends_item, model);
		return convertView;
	}

	static class FriendHolder {
		ImageView headImage;
		TextView nameText;
		TextView contentText;
		Button deleteButton;
		Button addButton;
		TextView distanceText;
		View frontLayout;
	}
}
