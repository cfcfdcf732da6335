/*
 * Shows ContactGroupModel groups as an expandable list whose child rows carry a selection icon, an
 * avatar and the nickname of a ContactChildModel. Selection lives in the static
 * AddMemberActivity.activeInstance: memberNames holds the selected uids and selectedMembers the
 * matching nicknames. The icon's drawable id, kept as a keyed tag, mirrors that state. Binding
 * reads memberNames to choose the icon, and a tap flips both the tag and the activity's
 * collections, so activeInstance must be set before any row is shown.
 */
package com.tallanex.mobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.ContactChildModel;
import com.tallanex.mobile.model.ContactGroupModel;
import com.tallanex.mobile.ui.AddMemberActivity;
import com.tallanex.mobile.util.DeviceUtils;

import java.util.List;

public class ContactGroupAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;

    private List<ContactGroupModel> groups;

    public ContactGroupAdapter(Context context, List<ContactGroupModel> groups){
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
    }

    public Object getChild(int groupPosition, int childPosition) {
        // A null or empty child list gives null instead of an index error.
        if(this.groups.get(groupPosition).list != null && this.groups.get(groupPosition).list.size() > 0){
            return this.groups.get(groupPosition).list.get(childPosition);
        }
        return null;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Needs no null check because this is only reached for children that getChildrenCount
        // reported, which requires a non-empty list.
        final ContactChildModel child = this.groups.get(groupPosition).list.get(childPosition);

        ContactChildHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.layout_addmember_child_item, null);
            holder = new ContactChildHolder();

            holder.selectImg = (ImageView) convertView.findViewById(R.id.addmember_select_img);
            holder.headImg = (ImageView) convertView.findViewById(R.id.addmember_head_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.addmember_name_tv);

            convertView.setTag(holder);
        } else {
            holder = (ContactChildHolder) convertView.getTag();
        }
        // The icon state is recomputed from memberNames on every bind, so a recycled row shows the
        // state of its new contact and not of the previous one.
        int selectRes = AddMemberActivity.activeInstance.memberNames.contains(child.uid)
                ? R.drawable.img_addmember_select_pressed : R.drawable.img_addmember_select_normal;
        // The drawable id is kept as a keyed tag because the click handler compares it to decide
        // which way to toggle; it cannot read the current background resource back from the view.
        holder.selectImg.setTag(R.id.addmember_select_img, selectRes);
        holder.selectImg.setBackgroundResource(selectRes);
        // The plain tag holds the bound contact, so the listener reads the current model from the
        // view and not from a captured position.
        holder.selectImg.setTag(child);

        holder.selectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactChildModel tag = (ContactChildModel) v.getTag();
                Integer img = (Integer) v.getTag(R.id.addmember_select_img);
                // A normal icon means unselected: switch it to pressed and add the uid and the
                // nickname, with the contains check keeping a uid from being added twice.
                if(img.intValue() == R.drawable.img_addmember_select_normal){
                    v.setTag(R.id.addmember_select_img, R.drawable.img_addmember_select_pressed);
                    v.setBackgroundResource(R.drawable.img_addmember_select_pressed);

                    if(!AddMemberActivity.activeInstance.memberNames.contains(tag.uid)){
                        AddMemberActivity.activeInstance.memberNames.add(tag.uid);
                        AddMemberActivity.activeInstance.selectedMembers.add(tag.nickname);
                    }

                }else{
                    // A pressed icon means selected: revert it to normal and remove the uid and
                    // its nickname together, so the two collections stay paired.
                    v.setTag(R.id.addmember_select_img, R.drawable.img_addmember_select_normal);
                    v.setBackgroundResource(R.drawable.img_addmember_select_normal);

                    if(AddMemberActivity.activeInstance.memberNames.contains(tag.uid)){
                        AddMemberActivity.activeInstance.memberNames.remove(tag.uid);
                        AddMemberActivity.activeInstance.selectedMembers.remove(tag.nickname);
                    }

                }

            }
        });

        if(!TextUtils.isEmpty(child.photo)){
            DeviceUtils.displayAvatar(child.photo, holder.headImg);
        }else{
            // Clearing the drawable keeps a recycled row from showing the previous contact's
            // avatar.
            holder.headImg.setImageDrawable(null);
        }

        holder.nameText.setText(child.nickname);

        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        if(this.groups.get(groupPosition).list != null && this.groups.get(groupPosition).list.size() > 0){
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
        ContactGroupHolder holder;
        if (convertView == null) {
            holder = new ContactGroupHolder();
            convertView = this.inflater.inflate(R.layout.layout_group_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.black_group_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ContactGroupHolder) convertView.getTag();
        }

        holder.nameText.setText(groupModel.name);
        // The header is marked clickable on every bind, recycled views included.
        convertView.setClickable(true);

        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable as list items; selection happens only through the icon's
        // own listener.
        return false;
    }

    static class ContactGroupHolder{
        TextView nameText;
    }

    static class ContactChildHolder{
        ImageView selectImg;
        ImageView headImg;
        TextView nameText;
    }
}
