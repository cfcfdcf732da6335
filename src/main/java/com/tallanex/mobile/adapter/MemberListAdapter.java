/*
 * Binds UserInfoModel entries to rows with a selection icon, an avatar, a name and an address.
 * Selection is kept in two places at once, the model's isSelected flag and the selectedIds
 * collection of the static AddMemberV2Activity.activeInstance. A tap keeps both in step, updates
 * the activity's select-all icon and flag, and then calls buildSelectedIds. The icon's drawable
 * id, stored as a keyed tag, is what the tap handler reads to decide whether it is selecting or
 * deselecting.
 */
package com.tallanex.mobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.UserInfoModel;
import com.tallanex.mobile.ui.AddMemberV2Activity;
import com.tallanex.mobile.util.DeviceUtils;

import java.util.List;

public class MemberListAdapter extends BaseAdapter {

    private List<UserInfoModel> users;

    private LayoutInflater inflater;

    public MemberListAdapter(Context context, List<UserInfoModel> users){
        this.inflater = LayoutInflater.from(context);
        this.users = users;
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        // A null or empty list yields null instead of an index error.
        return (users != null && users.size() > 0) ? users.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final UserInfoModel user = users.get(position);
        UserHolder holder;

        if(convertView == null){
            convertView = inflater.inflate(R.layout.layout_addmember_child_item, null);
            holder = new UserHolder();
            holder.selectImg = (ImageView) convertView.findViewById(R.id.addmember_select_img);
            holder.headImg = (ImageView) convertView.findViewById(R.id.addmember_head_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.addmember_name_tv);
            holder.addressText = (TextView) convertView.findViewById(R.id.addmember_address_tv);

            // The address view is shown once, at inflation; recycled rows keep that visibility.
            holder.addressText.setVisibility(View.VISIBLE);

            convertView.setTag(holder);
        }else{
            holder = (UserHolder) convertView.getTag();
        }

        // Binding reads isSelected, so the flag set by the tap handler is the state that survives
        // recycling.
        int resId = user.isSelected ? R.drawable.img_addmember_select_pressed : R.drawable.img_addmember_select_normal;

        holder.selectImg.setTag(R.id.addmember_select_img, resId);
        holder.selectImg.setBackgroundResource(resId);
        // The plain tag holds the current user, so the listener changes the model that is bound
        // now.
        holder.selectImg.setTag(user);

        holder.selectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selectAll = false;
                UserInfoModel tag = (UserInfoModel) v.getTag();
                Integer img = (Integer) v.getTag(R.id.addmember_select_img);
                if(img.intValue() == R.drawable.img_addmember_select_normal){
                    v.setTag(R.id.addmember_select_img, R.drawable.img_addmember_select_pressed);
                    v.setBackgroundResource(R.drawable.img_addmember_select_pressed);
                    tag.isSelected = true;
                    selectAll = true;
                    if(!AddMemberV2Activity.activeInstance.selectedIds.contains(tag.uid)){
                        AddMemberV2Activity.activeInstance.selectedIds.add(tag.uid);
                    }
                    // Example: with 3 users and 2 ids already held, selecting the third brings the
                    // count to 3, which equals the list size, so the select-all icon turns pressed
                    // and selectAll becomes true.
                    if(AddMemberV2Activity.activeInstance.selectedIds.size() == users.size()){
                        AddMemberV2Activity.activeInstance.selectAllImg.setBackgroundResource(R.drawable.img_addmember_select_pressed);
                        AddMemberV2Activity.activeInstance.selectAll = selectAll;
                    }
                }else{
                    v.setTag(R.id.addmember_select_img, R.drawable.img_addmember_select_normal);
                    v.setBackgroundResource(R.drawable.img_addmember_select_normal);
                    tag.isSelected = false;
                    selectAll = false;
                    if(AddMemberV2Activity.activeInstance.selectedIds.contains(tag.uid)){
                        AddMemberV2Activity.activeInstance.selectedIds.remove(tag.uid);
                    }
                    // After a deselect, the select-all icon goes back to normal and selectAll to
                    // false whenever the id count is no more than the list size.
                    if(AddMemberV2Activity.activeInstance.selectedIds.size() <= users.size()){
                        AddMemberV2Activity.activeInstance.selectAllImg.setBackgroundResource(R.drawable.img_addmember_select_normal);
                        AddMemberV2Activity.activeInstance.selectAll = selectAll;
                    }


                }
                // Called after every toggle in either direction, so the activity rebuilds from
                // selectedIds after each change.
                AddMemberV2Activity.activeInstance.buildSelectedIds();
            }
        });

        if(!TextUtils.isEmpty(user.photo)){
            DeviceUtils.displayAvatar(user.photo, holder.headImg);
        }else{
            // Clearing the drawable keeps a recycled row from showing the previous user's avatar.
            holder.headImg.setImageDrawable(null);
        }

        holder.nameText.setText(user.name);
        holder.addressText.setText(user.address);

        return convertView;
    }


    static class UserHolder{
        ImageView selectImg;
        ImageView headImg;
        TextView nameText;
        TextView addressText;
    }
}
