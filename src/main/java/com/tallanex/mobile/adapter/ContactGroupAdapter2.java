/*
 * Lists ContactGroupModel groups in an expandable list whose child rows show a contact's avatar
 * and nickname next to a delete button, with a SlidingPanel attached to each row's front layout.
 * Tapping the avatar opens InfoActivity for that contact's uid. Tapping delete passes the uid to
 * BlackListActivity.instance.removeContact, so that static instance must be set while the list is
 * on screen. Rows are recycled through holders in the view tag, and the panel is created only when
 * a row is first inflated. Groups with null or empty lists report no children.
 */
package com.tallanex.mobile.adapter;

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
import com.tallanex.mobile.ui.BlackListActivity;
import com.tallanex.mobile.ui.InfoActivity;
import com.tallanex.mobile.util.DeviceUtils;
import com.tallanex.mobile.view.SlidingPanel;

import java.util.List;

public class ContactGroupAdapter2 extends BaseExpandableListAdapter {

    private LayoutInflater inflater;

    private List<ContactGroupModel> groups;

    private Context context;

    /**
     * The list the rows live in; it is handed to every SlidingPanel this adapter creates.
     */
    private ListView listView;

    public ContactGroupAdapter2(Context context, List<ContactGroupModel> groups, ListView listView) {
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.context = context;
        this.listView = listView;
    }

    public Object getChild(int groupPosition, int childPosition) {
        // A null or empty child list gives null instead of an index error.
        if (this.groups.get(groupPosition).list != null && this.groups.get(groupPosition).list.size() > 0) {
            return this.groups.get(groupPosition).list.get(childPosition);
        }
        return null;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // This is only reached for children counted by getChildrenCount, so the group's list is
        // non-null here.
        final ContactChildModel child = this.groups.get(groupPosition).list.get(childPosition);

        BlackChildHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.layout_blaklist_item, null);
            holder = new BlackChildHolder();

            holder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
            holder.headImg = (ImageView) convertView.findViewById(R.id.child_head_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.child_name_tv);
            holder.frontLayout = convertView.findViewById(R.id.id_front_layout);

            // Both measure specs are UNSPECIFIED with size 0, so the button reports its natural
            // size even though it has not been laid out yet.
            int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            //获取高
            int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            holder.deleteButton.measure(width, height);
            // This width is handed to SlidingPanel together with the front layout and the list
            // view.
            int deleteWidth = holder.deleteButton.getMeasuredWidth();

            // The panel is not kept in the holder; it is created once per inflated row, and
            // recycled rows keep the one made for them.
            new SlidingPanel(holder.frontLayout, this.listView, deleteWidth);

            convertView.setTag(holder);
        } else {
            holder = (BlackChildHolder) convertView.getTag();
        }

        holder.nameText.setText(child.nickname);
        if (!TextUtils.isEmpty(child.photo)) {
            DeviceUtils.displayAvatar(child.photo, holder.headImg);
        } else {
            // Clearing the drawable keeps a recycled row from showing the previous contact's
            // avatar.
            holder.headImg.setImageDrawable(null);
        }

        // Each bind sets a new listener that captures the current child, so a recycled row opens
        // the profile of the contact it now shows, passed as the extra check_uid.
        holder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InfoActivity.class);
                intent.putExtra("check_uid", child.uid);
                context.startActivity(intent);
            }
        });

        // The delete button carries the bound contact under the layout id key, and its listener
        // reads the model from this tag at click time.
        holder.deleteButton.setTag(R.layout.layout_blaklist_item, child);

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ContactChildModel contactModel = (ContactChildModel) v.getTag(R.layout.layout_blaklist_item);
                // Removal is left to the activity; this adapter never changes its groups list
                // itself.
                BlackListActivity.instance.removeContact(contactModel.uid);


            }
        });

        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        if (this.groups.get(groupPosition).list != null && this.groups.get(groupPosition).list.size() > 0) {
            return this.groups.get(groupPosition).list.size();
        }
        return 0;
    }

    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    public int getGroupCount() {
        return this.groups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        final ContactGroupModel groupModel = this.groups.get(groupPosition);
        BlackGroupHolder holder;
        if (convertView == null) {
            holder = new BlackGroupHolder();
            convertView = this.inflater.inflate(R.layout.layout_group_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.black_group_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (BlackGroupHolder) convertView.getTag();
        }

        holder.nameText.setText(groupModel.name);
        convertView.setClickable(true);

        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable items; all actions go through the avatar and delete button
        // listeners.
        return false;
    }

    static class BlackGroupHolder {
        TextView nameText;
    }

    static class BlackChildHolder {
        ImageView headImg;
        TextView nameText;
        Button deleteButton;
        View frontLayout;
    }
}
