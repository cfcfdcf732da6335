/*
 * Binds a list of ChildModel entries to rows showing class, name, school, a sex icon and an
 * avatar, and recycles row views through a ChildHolder stored as the view tag. In select mode 1
 * each row also shows a toggle icon. Its state is read from and written to the selectedChildIds
 * collection of the hosting SelectChildActivity, so the adapter and the activity share one
 * selection. Adding a child through the toggle is refused once that collection already holds
 * maxCount ids, and each bound row also carries its ChildModel under a keyed tag.
 */
package com.tallanex.mobile.adapter;

import app.view.common.base.StringBuilderUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.ChildModel;
import com.tallanex.mobile.ui.SelectChildActivity;
import com.tallanex.mobile.util.DeviceUtils;

import app.util.AppUtils;


import java.util.List;

public class ChildListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ChildModel> children;

    private Context context;
    private int selectMode;

    /**
     * Upper bound checked before an id is added; it stays 0 unless the four-argument constructor
     * sets it, and with 0 the size check in the click handler rejects every add.
     */
    private int maxCount;

    public ChildListAdapter(Context context, List<ChildModel> children, int selectMode){
        this.inflater = LayoutInflater.from(context);
        this.children = children;
        this.context = context;
        this.selectMode = selectMode;
    }

    public ChildListAdapter(Context context, List<ChildModel> children, int selectMode, int maxCount){
        this.inflater = LayoutInflater.from(context);
        this.children = children;
        this.context = context;
        this.selectMode = selectMode;
        this.maxCount = maxCount;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return this.children == null ? 0 : this.children.size();
    }

    @Override
    public Object getItem(int position) {
        return this.children == null ? null : this.children.get(position);
    }

    @Override
    public long getItemId(int position) {
        return this.children.size();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildHolder holder;
        final ChildModel child = this.children.get(position);
        // Only a fresh inflation looks up the child views; recycled rows reuse the holder saved in
        // their tag, which is why every field below is rebound on each call.
        if(convertView == null){
            holder = new ChildHolder();
            convertView = this.inflater.inflate(R.layout.layout_child_info_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.child_name_tv);
            holder.schoolText = (TextView) convertView.findViewById(R.id.child_school_tv);
            holder.classText = (TextView) convertView.findViewById(R.id.child_class_tv);
            holder.sexImg = (ImageView) convertView.findViewById(R.id.child_sex_iv);
            holder.headImg = (ImageView) convertView.findViewById(R.id.child_head_tv);
            holder.selectImg = (ImageView) convertView.findViewById(R.id.add_chlid_select_iv);
            convertView.setTag(holder);
        }else{
            holder = (ChildHolder) convertView.getTag();
        }

        // Each text view gets a builder started with a fixed label (class, name, school) together
        // with the child's field; child.school must be non-null here.
        StringBuilderUtils.setJoinedText(StringBuilderUtils.newBuilder("班级："), child.childClass, holder.classText);
        StringBuilderUtils.setJoinedText(StringBuilderUtils.newBuilder("姓名："), child.childName, holder.nameText);
        StringBuilderUtils.setJoinedText(StringBuilderUtils.newBuilder("学校："), child.school.schoolName, holder.schoolText);

        // Sex value 1 picks the male icon; any other value picks the female icon.
        holder.sexImg.setImageResource(child.childSex == 1 ? R.drawable.activity_child_man_select_img : R.drawable.activity_child_feman_select_img);

        // Without an image URL the default head drawable is set explicitly, so a recycled row does
        // not keep the previous child's avatar.
        if(AppUtils.isNotEmpty(child.childImgUrl)){
            DeviceUtils.displayAvatar(child.childImgUrl, holder.headImg);
        }else{
            holder.headImg.setImageResource(R.drawable.bg_head_default_img);
        }

        // Modes other than 0 and 1 leave the icon's visibility as it was, including whatever a
        // recycled row last had.
        if(this.selectMode == 0){
            holder.selectImg.setVisibility(View.GONE);
        }else if(this.selectMode == 1){
            holder.selectImg.setVisibility(View.VISIBLE);
            // The selected state is read from the activity's id collection on every bind, so it
            // stays right when views are recycled; this cast requires the context to be a
            // SelectChildActivity.
            holder.selectImg.setSelected(((SelectChildActivity)context).selectedChildIds.contains(child.childId));
        }

        // Final copy so the anonymous listener can reach the holder; each bind replaces the old
        // listener with one tied to the current child.
        final ChildHolder selectHolder = holder;
        holder.selectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectHolder.selectImg.isSelected()){
                    ((SelectChildActivity)context).selectedChildIds.remove(child.childId);
                }else{
                    // Example: with maxCount 3 and three ids already held, a fourth add shows a
                    // toast saying the purchased seat count is exceeded, and the icon stays
                    // unselected.
                    if(((SelectChildActivity)context).selectedChildIds.size() >= maxCount){
                        AppUtils.showShortToast(context, "已超过购买的座位数");
                        return ;
                    }
                    ((SelectChildActivity)context).selectedChildIds.add(child.childId);
                }
                // The icon flips only after the collection has changed, which keeps the two in
                // step; the early return above skips this flip.
                selectHolder.selectImg.setSelected(!selectHolder.selectImg.isSelected());
            }
        });

        // Stores the bound model under the layout id as key, separate from the holder tag, so code
        // holding the row view can read the child back.
        convertView.setTag(R.layout.layout_child_info_item, child);
        return convertView;
    }

    static class ChildHolder{
        TextView nameText;
        TextView schoolText;
        TextView classText;
        ImageView sexImg;
        ImageView selectImg;
        ImageView headImg;
    }
}
