/*
 * Renders NoticeModel items as system-notice rows in layout_activity_inform_item, the layout
 * ActivityAdapter also uses. Views are cached in a NoticeViewHolder on first inflation. Each bind
 * sets a fixed system icon, the title, the content of the parsed content object, a short time
 * built from createTime and the formatted date, and hides the "see" view. The model is stored on
 * the row under the layout id key.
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
import com.tallanex.mobile.model.NoticeModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NoticeAdapter extends BaseAdapter {
	
	private List<NoticeModel> notices;
	
	private LayoutInflater inflater;
	
	public NoticeAdapter(Context context, List<NoticeModel> notices) {
		inflater = LayoutInflater.from(context);
		this.notices = notices;
	}
	
	@Override
	public int getCount() {
		return notices == null ? 0 : notices.size();
	}

	@Override
	public Object getItem(int position) {
		return notices == null ? null : notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return notices.size();
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeModel model = notices.get(position);
		NoticeViewHolder holder;
		if (convertView == null) {
			holder = new NoticeViewHolder();
			convertView = inflater.inflate(R.layout.layout_activity_inform_item, null);
			
			holder.timeText = (TextView) convertView.findViewById(R.id.activity_time_tv);
			holder.titleText = (TextView) convertView.findViewById(R.id.activity_title_tv);
			holder.imageView = (ImageView) convertView.findViewById(R.id.activity_inform_iv);
			holder.dateTimeText = (TextView) convertView.findViewById(R.id.activity_date_time_tv);
			holder.contentText = (TextView) convertView.findViewById(R.id.activity_content_tv);
			holder.seeText = (TextView) convertView.findViewById(R.id.activity_see_tv);
			convertView.setTag(holder);
		}else {
			holder = (NoticeViewHolder) convertView.getTag();
		}
		
		// The same drawable is set for every row, so a notice carries no icon of its own.
		holder.imageView.setImageResource(R.drawable.icon_system_inform_img);
		holder.titleText.setText(AppUtils.isEmpty(model.title) ? "" : model.title);
		// model.content is checked first, then the content of getConModel() is shown; if either is
		// empty or content is not JSON the text is "".
		holder.contentText.setText(!AppUtils.isEmpty(model.content) && model.getConModel() != null && !AppUtils.isEmpty(model.getConModel().content)
				? model.getConModel().content : "");
		// createTime is expected in yyyy-MM-dd HH:mm:ss form and is reformatted to month, day,
		// hour and minute, with no year or seconds. If createTime is empty or fails to parse, the
		// stack trace is printed and time stays "", which also clears a recycled row's text.
		String createTime = model.createTime;
		String time = "";
		if (!AppUtils.isEmpty(createTime)) {
			// Both formats are built on each call and use the default locale and time zone.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date;
			try {
				date = format.parse(createTime);
				time = new SimpleDateFormat("M月d日 HH:mm").format(date.getTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		holder.timeText.setText(time);
		holder.dateTimeText.setText(AppUtils.formatDate(model.createTime));
		holder.seeText.setVisibility(View.GONE);
		convertView.setTag(R.layout.layout_activity_inform_item, model);
		return convertView;
	}
	
	static class NoticeViewHolder {
		TextView timeText;
		TextView titleText;
		ImageView imageView;
		TextView dateTimeText;
		TextView contentText;
		TextView seeText;
	}

}
