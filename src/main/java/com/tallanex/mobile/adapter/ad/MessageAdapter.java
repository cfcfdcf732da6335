/*
 * Binds MessageModel items into rows from layout_message_item, each with a title, the message text
 * and an icon given as a drawable resource id. Views are found once per inflated row and cached in
 * a MessageViewHolder kept as the row tag. Every call then rewrites all three fields, so a
 * recycled row shows only the current message, and stores the message under a layout-keyed tag.
 */
package com.tallanex.mobile.adapter.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;
import com.tallanex.mobile.R;
import com.tallanex.mobile.model.MessageModel;

import java.util.List;

public class MessageAdapter extends BaseAdapter{ 
	
	private List<MessageModel> messages;
	
	private LayoutInflater inflater;

	public MessageAdapter(Context context, List<MessageModel> messages) {
		inflater = LayoutInflater.from(context);
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages == null ? null : messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return messages.size();
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageModel message = messages.get(position);
		MessageViewHolder holder;
		if (convertView == null) {
			holder = new MessageViewHolder();
			convertView = inflater.inflate(R.layout.layout_message_item, null);
			
			holder.icon = (ImageView) convertView.findViewById(R.id.message_iv);
			holder.titleText = (TextView) convertView.findViewById(R.id.message_title_tv);
			holder.messageText = (TextView) convertView.findViewById(R.id.message_message_tv);
			convertView.setTag(holder);
		}else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		
		// Title and message fall back to "" when AppUtils.isEmpty reports them empty, which also
		// wipes text left by a recycled row.
		holder.titleText.setText(AppUtils.isEmpty(message.title) ? "" : message.title);
		holder.messageText.setText(!AppUtils.isEmpty(message.message) ? message.message : "");
		// Zero means no resource; the icon is then cleared so a recycled row's image is not kept.
		if (message.img != 0) {
			// The id goes straight to setImageResource, so any non-zero value must name an
			// existing drawable.
			holder.icon.setImageResource(message.img);
		} else {
			holder.icon.setImageDrawable(null);
		}
		convertView.setTag(R.layout.layout_message_item, message);
		return convertView;
	}
	
	static class MessageViewHolder {
		ImageView icon;
		TextView titleText;
		TextView messageText;
	}

}
