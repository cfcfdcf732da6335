/*
 * Shows one avatar per AppUserModel in rows inflated from layout_invitate_user_item. A holder that
 * caches the single ImageView is made when a row is first inflated and is read back from the tag
 * when the row is recycled. The user is also stored on the row under the layout id key.
 */
package com.tallanex.mobile.adapter.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.util.AppUtils;
import com.tallanex.mobile.R;
import com.tallanex.mobile.model.AppUserModel;
import com.tallanex.mobile.util.DeviceUtils;

import java.util.List;

public class InvitateUserAdapter extends BaseAdapter {
	
	private List<AppUserModel> users;
	
	private LayoutInflater inflater;
	
	public InvitateUserAdapter(Context context, List<AppUserModel> users) {
		this.inflater = LayoutInflater.from(context);
		this.users = users;
	}

	@Override
	public int getCount() {
		// A null list gives a count of zero, so no row is requested.
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getItem(int position) {
		return users == null ? null : users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return users.size();
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppUserModel user = users.get(position);
		InvitateUserViewHolder holder;
		if (convertView == null) {
			holder = new InvitateUserViewHolder();
			convertView = inflater.inflate(R.layout.layout_invitate_user_item, null);
			// Only the avatar view is bound; the holder becomes the row's default tag, which the
			// else branch casts back.
			holder.headImage = (ImageView) convertView.findViewById(R.id.route_child_head_iv);
			convertView.setTag(holder);
		}else {
			holder = (InvitateUserViewHolder) convertView.getTag();
		}
		
		// With no URL the image is cleared, so a recycled row does not show another user's
		// avatar.
		if (AppUtils.isNotEmpty(user.userImgUrl)) {
			DeviceUtils.displayAvatar(user.userImgUrl, holder.headImage);
		} else {
			holder.headImage.setImageDrawable(null);
		}
		
		// The keyed tag leaves the default holder tag in place.
		convertView.setTag(R.layout.layout_invitate_user_item, user);
		return convertView;
	}
	
	static class InvitateUserViewHolder {
		ImageView headImage;
	}

}
