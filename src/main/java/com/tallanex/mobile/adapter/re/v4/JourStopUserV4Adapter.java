/*
 * Shows the users at one station, one JourDetailResponse.PrUserInfo per row, as a main avatar, up
 * to two smaller heads and a name. stationChildrenCount decides how many smaller heads are
 * visible; childrenVoList then supplies the avatar images and the name; selfFlag "1" swaps the
 * placeholder heads for the invite icon. Every row's width depends on the size of the whole list.
 */
package com.tallanex.mobile.adapter.re.v4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.re.BaseReAdapter;
import com.tallanex.mobile.util.DeviceUtils;
import com.tallanex.mobile.v4.http.response.JourDetailResponse;

import app.util.AppUtils;

import java.util.List;

/**
 * @function : 乘车状态中某个站点的宝贝列表的适配器
 */
public class JourStopUserV4Adapter extends BaseReAdapter {

    private List<JourDetailResponse.PrUserInfo> userList;

    private Context context;

    public JourStopUserV4Adapter(Context context, List<JourDetailResponse.PrUserInfo> userList) {
        this.context = context;
        this.userList = userList;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return userList != null ? userList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.itemView.setTag(position);

        JourDetailResponse.PrUserInfo user = userList.get(position);

        // Count 1 hides both extra heads, 2 shows only the first, 3 shows both; any other count
        // leaves visibility as the recycled row had it.
        switch (user.stationChildrenCount) {
            case 1:
                viewHolder.userhead1Iv.setVisibility(View.GONE);
                viewHolder.userhead2Iv.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.userhead1Iv.setVisibility(View.VISIBLE);
                viewHolder.userhead2Iv.setVisibility(View.GONE);
                // With selfFlag "1" the visible extra head shows the invite icon, otherwise the
                // child placeholder.
                if (!"1".equals(user.selfFlag))
                    viewHolder.userhead1Iv.setImageResource(R.drawable.v4_jour_way_child_head_img);
                else//显示邀请人
                    viewHolder.userhead1Iv.setImageResource(R.drawable.v4_line_invitate_icon);
                break;
            case 3:
                viewHolder.userhead1Iv.setVisibility(View.VISIBLE);
                viewHolder.userhead2Iv.setVisibility(View.VISIBLE);
                if (!"1".equals(user.selfFlag))
                {
                    viewHolder.userhead1Iv.setImageResource(R.drawable.v4_jour_way_child_head_img);
                    viewHolder.userhead2Iv.setImageResource(R.drawable.v4_jour_way_child_head_img);
                } else {//显示邀请人
                    viewHolder.userhead1Iv.setImageResource(R.drawable.v4_line_invitate_icon);
                    viewHolder.userhead2Iv.setImageResource(R.drawable.v4_line_invitate_icon);
                }
                break;
        }

        // The main avatar is reset to the placeholder before displayAvatar is called, so a
        // recycled row does not keep the previous user's image.
        viewHolder.userHeadIv.setImageResource(R.drawable.v4_jour_way_child_head_img);
        // With no child list only the name is set, and the extra heads keep the images the switch
        // chose.
        if (user.childrenVoList != null) {
            if (user.childrenVoList.size() > 0) {
                DeviceUtils.displayAvatar(user.childrenVoList.get(0).childImgUrl, viewHolder.userHeadIv);
                String name = AppUtils.isEmpty(user.username) ? "" : user.username;
                // The name prefers the first child's name, then the username, then empty text; a
                // child with no name and username "Li" shows "Li".
                viewHolder.userNameTv.setText(AppUtils.isEmpty(user.childrenVoList.get(0).childName) ? name : user.childrenVoList.get(0).childName);
            } else {
                viewHolder.userNameTv.setText(AppUtils.isEmpty(user.username) ? "" : user.username);
            }
            // A second child's avatar fills the first extra head; with fewer children that head
            // gets the invite icon or placeholder by selfFlag.
            if (user.childrenVoList.size() > 1) {
                viewHolder.userhead1Iv.setImageResource(R.drawable.v4_jour_way_child_head_img);
                DeviceUtils.displayAvatar(user.childrenVoList.get(1).childImgUrl, viewHolder.userhead1Iv);
            } else {
                if ("1".equals(user.selfFlag)) //显示邀请人
                    viewHolder.userhead1Iv.setImageResource(R.drawable.v4_line_invitate_icon);
                else
                    viewHolder.userhead1Iv.setImageResource(R.drawable.v4_jour_way_child_head_img);
            }
            // A third child fills the second extra head the same way; further children are not
            // shown.
            if (user.childrenVoList.size() > 2) {
                viewHolder.userhead2Iv.setImageResource(R.drawable.v4_jour_way_child_head_img);
                DeviceUtils.displayAvatar(user.childrenVoList.get(2).childImgUrl, viewHolder.userhead2Iv);
            } else {
                if ("1".equals(user.selfFlag)) //显示邀请人
                    viewHolder.userhead2Iv.setImageResource(R.drawable.v4_line_invitate_icon);
                else
                    viewHolder.userhead2Iv.setImageResource(R.drawable.v4_jour_way_child_head_img);
            }

        } else {
            viewHolder.userNameTv.setText(AppUtils.isEmpty(user.username) ? "" : user.username);
        }
        ViewGroup.LayoutParams layoutParams = viewHolder.rootView.getLayoutParams();
        // Width is 104dp for up to three users and 89dp from four on, and since it uses the list
        // size all rows get the same width.
        layoutParams.width = DeviceUtils.dpToPx(userList.size() > 3 ? 89 : 104);
        viewHolder.rootView.setLayoutParams(layoutParams);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_jour_stop_user_v4_item, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_head_iv)
        ImageView userHeadIv;//主头像
        @BindView(R.id.user_head1_iv)
        ImageView userhead1Iv;
        @BindView(R.id.user_head2_iv)
        ImageView userhead2Iv;
        @BindView(R.id.user_name_tv)
        TextView userNameTv ;//姓名

        /**
         * The inflated row itself, whose layout params set the row width.
         */
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.rootView = itemView;
        }
    }
}
