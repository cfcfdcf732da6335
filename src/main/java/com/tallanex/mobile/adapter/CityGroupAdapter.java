/*
 * Presents CityGroupModel entries as expandable groups headed by their firstLetter, each listing
 * the names of its CityModel entries. Group and child views are recycled through small holders
 * kept in the view tag. Ids are plain positions, which hasStableIds reports as not stable. A group
 * with a null or empty city list reports zero children, so getChildView is only asked for cities
 * that exist.
 */
package com.tallanex.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.location.CityGroupModel;
import com.tallanex.mobile.model.location.CityModel;

import java.util.List;

public class CityGroupAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;

    private List<CityGroupModel> cityGroups;

    public CityGroupAdapter(Context context, List<CityGroupModel> cityGroups){
        this.inflater = LayoutInflater.from(context);
        this.cityGroups = cityGroups;
    }

    public Object getChild(int groupPosition, int childPosition) {
        // Returns null instead of throwing when the group's city list is null or empty; otherwise
        // childPosition must lie within the list.
        if(this.cityGroups.get(groupPosition).cityModelList != null && this.cityGroups.get(groupPosition).cityModelList.size() > 0){
            return this.cityGroups.get(groupPosition).cityModelList.get(childPosition);
        }
        return null;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // There is no null check here because the list only asks for children that
        // getChildrenCount reported, and it reports them only for a non-empty list.
        final CityModel city = this.cityGroups.get(groupPosition).cityModelList.get(childPosition);

        CityHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.layout_select_city_item, null);
            holder = new CityHolder();

            holder.cityNameText = (TextView) convertView.findViewById(R.id.city_name_tv);

            convertView.setTag(holder);
        } else {
            holder = (CityHolder) convertView.getTag();
        }
        holder.cityNameText.setText(city.cityName);
        // Keeps the CityModel under the layout id key, so a child-click handler holding the view
        // can read the city without a lookup by position.
        convertView.setTag(R.layout.layout_select_city_item, city);

        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        // A null list and an empty list both count as zero children.
        if(this.cityGroups.get(groupPosition).cityModelList != null && this.cityGroups.get(groupPosition).cityModelList.size() > 0){
            return this.cityGroups.get(groupPosition).cityModelList.size();
        }
        return 0;
    }

    public Object getGroup(int groupPosition) {
        return this.cityGroups.get(groupPosition);
    }

    public int getGroupCount() {
        // cityGroups must be non-null; unlike the child list, it has no null guard.
        return this.cityGroups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        final CityGroupModel groupModel = this.cityGroups.get(groupPosition);
        CityGroupHolder holder;
        if (convertView == null) {
            holder = new CityGroupHolder();
            convertView = this.inflater.inflate(R.layout.layout_select_city_group_item, null);
            holder.groupNameText = (TextView) convertView.findViewById(R.id.city_group_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (CityGroupHolder) convertView.getTag();
        }

        holder.groupNameText.setText(groupModel.firstLetter);
        // The header is marked clickable on every bind, recycled views included.
        convertView.setClickable(true);

        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the expandable list deliver child clicks for every city row.
        return true;
    }

    static class CityGroupHolder{
        TextView groupNameText;
    }

    static class CityHolder{
        TextView cityNameText;
    }



}
