/*
 * Lists pending friend requests and group invitations. Each row has an avatar, a name line, a
 * message, accept and delete buttons, and a front layer that SlidingPanel slides aside to reveal
 * the delete button. Each bind stores the row's MembersModel in the tags of the front layer, head
 * image and buttons, and the click listeners read the model back from the clicked view. Accepting,
 * rejecting and the front-layer click go to the static NewFriendsActivity.current, which must be
 * set while this list is shown, and the head click opens InfoActivity for the sender.
 */
package com.tallanex.mobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.MembersModel;
import com.tallanex.mobile.ui.InfoActivity;
import com.tallanex.mobile.ui.NewFriendsActivity;
import com.tallanex.mobile.util.DeviceUtils;
import com.tallanex.mobile.view.SlidingPanel;
import app.util.AppUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public class NewFriendAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<MembersModel> members;
	private Context context;
	/**
	 * Handed to every SlidingPanel created for a row.
	 */
	private ListView listView;
	
	static class NewFriendHolder {
		ImageView head;
		TextView name;
		TextView content;
		Button deleteBtn;
		Button addBtn;
		
		/**
		 * The slidable front layer of the row, which also receives the row click.
		 */
		View frontLayout;
	}

	public NewFriendAdapter(Context context, List<MembersModel> members, ListView listView) {
		inflater = LayoutInflater.from(context);
		this.members = members;
		this.context = context;
		this.listView = listView;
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
		NewFriendHolder holder;
		if (view == null) {
			holder = new NewFriendHolder();
			view = inflater.inflate(R.layout.layout_newfriends_item, null);
			holder.head = (ImageView) view.findViewById(R.id.newfriends_head_img);
			holder.name = (TextView) view.findViewById(R.id.newfriends_name_tv);
			holder.content = (TextView) view.findViewById(R.id.newfriends_content_tv);
			holder.deleteBtn = (Button) view.findViewById(R.id.newfriends_delete_btn);
			holder.addBtn = (Button) view.findViewById(R.id.newfriends_add_btn);
			holder.frontLayout = view.findViewById(R.id.id_front_layout);
			
			// Measures the delete button unconstrained to learn its natural width, which
			// SlidingPanel uses as the slide distance.
			int specWidth = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int specHeight = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            holder.deleteBtn.measure(specWidth, specHeight);
            int hiddenWidth = holder.deleteBtn.getMeasuredWidth();
			
            // A SlidingPanel is built only when a row is first inflated, and no reference to it is
            // kept here; recycled rows are not given a new one.
            new SlidingPanel(holder.frontLayout, listView, hiddenWidth);

			view.setTag(holder);
		} else {
			holder = (NewFriendHolder) view.getTag();
		}
		
		// The model goes under a keyed tag on the front layer, leaving its plain tag free.
		// Listeners are set again on every bind so clicks act on the row's current model.
		holder.frontLayout.setTag(R.id.id_front_layout, model);
		holder.frontLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View clicked) {
				MembersModel model = (MembersModel) clicked.getTag(R.id.id_front_layout);
				NewFriendsActivity.current.showMemberLocation(model);
			}
		});
		
		holder.content.setText(AppUtils.isEmpty(model.mContent) ? "" : model.mContent);
		// group_type "1" marks a friend request and any other value a group invitation. The field
		// must not be null, since equals is called on it here and in the button listeners.
		if (model.group_type.equals("1")) {
			holder.name.setText(model.name + context.getString(R.string.adapter_new_friend_add));
		} else {
			holder.name.setText(model.name + "邀请您加入群聊");
		}
		
		holder.addBtn.setTag(model);
		holder.addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MembersModel model = (MembersModel) v.getTag();
				// Accept sends decision 1. A friend request also refreshes the RongIM cached user
				// info for the sender with the current name and photo, and the photo becomes a
				// Uri, or null when absent.
				if (model.group_type.equals("1")) {
					NewFriendsActivity.current.submitFriendRequest(model.greet_uid, 1, model.name, model.schoolName);
					
					// 更新名字和头像
					RongIM.getInstance().refreshUserInfoCache(
							new UserInfo(model.greet_uid, model.name, model.photo == null ? null : Uri.parse(model.photo)));
				} else {
					NewFriendsActivity.current.submitGroupRequest(model.group_id, 1);
				}
			}
		});
		
		holder.head.setTag(model);
		holder.head.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View clicked) {
				MembersModel model = (MembersModel) clicked.getTag();
				Intent infoIntent = new Intent(context, InfoActivity.class);
				infoIntent.putExtra("check_uid", model.greet_uid);
				context.startActivity(infoIntent);
			}
		});
		
		holder.deleteBtn.setTag(model);
		holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MembersModel model = (MembersModel) v.getTag();
				// Delete mirrors accept with decision -1 and no user-info refresh.
				if (model.group_type.equals("1")) {
					NewFriendsActivity.current.submitFriendRequest(model.greet_uid, -1, model.name, model.schoolName);
				} else {
					NewFriendsActivity.current.submitGroupRequest(model.group_id, -1);
				}
			}
		});
		
		// Without a photo the head image is cleared so the recycled row's avatar is not shown.
		if (!TextUtils.isEmpty(model.photo)) {
			DeviceUtils.displayAvatar(model.photo, holder.head);
		} else {
			holder.head.setImageDrawable(null);
		}
		view.setTag(R.layout.layout_newfriends_item,model);
		return view;
	}

}
