/*
 * Drives an expandable list of contact groups, each with a name header and friend rows that show a
 * nickname and avatar. Every inflated child row gets a SlidingPanel over its front layout, sized
 * by the measured width of its delete button. Tapping delete calls
 * ContactActivity.instance.deleteFriend with the row's uid, and tapping the front opens
 * InfoActivity with that uid as "check_uid". A row's contact reaches both click handlers through
 * view tags keyed by the row layout id, and these tags are rewritten on each bind, so recycled
 * rows act on the contact they currently show.
 */
package com.tallanex.mobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.ContactChildModel;
import com.tallanex.mobile.model.ContactGroupModel;
import com.tallanex.mobile.ui.ContactActivity;
import com.tallanex.mobile.ui.InfoActivity;
import com.tallanex.mobile.util.DeviceUtils;
import com.tallanex.mobile.view.SlidingPanel;

import java.util.List;

@SuppressLint("InflateParams")
public class ContactExpandableAdapter extends BaseExpandableListAdapter {

	private List<ContactGroupModel> groups;
	private LayoutInflater inflater;

	private Context context;
	private ListView listView;

	public ContactExpandableAdapter(Context context,
			List<ContactGroupModel> groups, ListView listview) {
		this.inflater = LayoutInflater.from(context);
		this.groups = groups;
		this.context = context;
		this.listView = listview;
	}

	/**
	 * A group whose list is null or empty yields null; otherwise childPosition indexes straight
	 * into the list.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		if (groups.get(groupPosition).list != null
				&& groups.get(groupPosition).list.size() > 0) {
			return groups.get(groupPosition).list.get(childPosition);
		} else {
			return null;
		}

	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Reads the group's list without its own check, relying on getChildrenCount reporting 0 for a
	 * null list so that only existing child positions are requested.
	 */
	@SuppressLint("InflateParams")
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		ContactChildModel contact = groups.get(groupPosition).list
				.get(childPosition);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_blaklist_item, null);
			holder = new ChildHolder();
			holder.headImage = (ImageView) convertView
					.findViewById(R.id.child_head_img);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.child_name_tv);
			holder.deleteButton = (Button) convertView
					.findViewById(R.id.btn_delete);
			holder.deleteButton.setText(context
					.getString(R.string.adapter_contact_delete_friend));
			holder.frontLayout = convertView
					.findViewById(R.id.id_front_layout);

			// 对按钮进行measure 才能获取getMeasuredWidth
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			// With UNSPECIFIED specs the button reports its natural width before any layout pass,
			// and that width is what SlidingPanel receives together with the list view.
			holder.deleteButton.measure(w, h);
			int buttonWidth = holder.deleteButton.getMeasuredWidth();

			// The panel is created once per inflated row and is not kept by the adapter; only the
			// holder is stored in the tag.
			new SlidingPanel(holder.frontLayout, listView,
					buttonWidth);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		holder.nameText.setText(contact.nickname);
		// An empty photo clears the image, so a recycled row does not keep the previous contact's
		// avatar.
		if (!TextUtils.isEmpty(contact.photo)) {
			DeviceUtils.displayAvatar(contact.photo, holder.headImage);
		} else {
			holder.headImage.setImageDrawable(null);
		}
		// The listener reads the contact from this tag at click time, so it always acts on
		// whatever contact the row was last bound to.
		holder.deleteButton.setTag(R.layout.layout_blaklist_item, contact);
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ContactChildModel model = (ContactChildModel) arg0.getTag(R.layout.layout_blaklist_item);
				// Goes through the static ContactActivity.instance, so that activity must exist
				// when the button is tapped.
				ContactActivity.instance.deleteFriend(model.uid);
			}
		});
		convertView.setTag(R.layout.layout_blaklist_item, contact);
		holder.frontLayout.setTag(R.layout.layout_blaklist_item, contact);
		holder.frontLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ContactChildModel model = (ContactChildModel) v.getTag(R.layout.layout_blaklist_item);
				Intent intent = new Intent(context, InfoActivity.class);
				intent.putExtra("check_uid", model.uid);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * A null list and an empty list both count as zero children.
	 */
	public int getChildrenCount(int groupPosition) {
		if (groups.get(groupPosition).list != null
				&& groups.get(groupPosition).list.size() > 0) {
			return groups.get(groupPosition).list.size();
		} else {
			return 0;
		}

	}

	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public int getGroupCount() {
		return groups.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder;
		ContactGroupModel group = groups.get(groupPosition);
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = inflater.inflate(R.layout.layout_group_item, null);
			holder.groupNameText = (TextView) convertView
					.findViewById(R.id.black_group_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		holder.groupNameText.setText(group.name);
		convertView.setClickable(true);
		return convertView;
	}

	/**
	 * Ids are plain group and child positions, which shift when the data changes, so they are not
	 * reported as stable.
	 */
	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	static class GroupHolder {
		TextView groupNameText;
	}

	static class ChildHolder {
		ImageView headImage;
		TextView nameText;
		Button deleteButton;
		View frontLayout;
	}
}
