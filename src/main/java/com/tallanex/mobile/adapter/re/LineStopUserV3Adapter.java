/*
 * Shows the riders at a stop as cards, each with an avatar and a nickname. onCreateViewHolder
 * inflates a card and registers the adapter as its click listener. onBindViewHolder stores the
 * position as the view's tag, which BaseReAdapter.onClick reads to report taps. The user list is
 * kept by reference and read on each bind.
 */
package com.tallanex.mobile.adapter.re;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallanex.mobile.R;
import com.tallanex.mobile.model.route.RouteChildModel;
import com.tallanex.mobile.util.DeviceUtils;

import java.util.List;

/**
 * 站点信息
 */

public class LineStopUserV3Adapter  extends BaseReAdapter {

    private Context context;
    private List<RouteChildModel> users;

    public LineStopUserV3Adapter(Context context, List<RouteChildModel> users) {

        this.context = context;
        this.users = users;
    }

    @Override
    public int getItemCount() {

        return users != null ? users.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewholder = (ViewHolder) holder;
        viewholder.itemView.setTag(position);
        RouteChildModel user = users.get(position);
        // Type 2 loads the user's avatar from iamgeUrl through DeviceUtils.displayAvatar, and type
        // 3 shows a fixed drawable.
        if (user.type == 2){
            // 头像
            DeviceUtils.displayAvatar(user.iamgeUrl,viewholder.userHeadIv);
        }else if (user.type == 3){
            viewholder.userHeadIv.setImageResource(R.drawable.v4_add_pre_head_img);
        }
        // 昵称
        String nickName = AppUtils.isEmpty(user.nickName) ? "" : user.nickName;
        viewholder.userNameTv.setText(nickName);


        // item 的宽改变
        ViewGroup.LayoutParams layoutParams = viewholder.rootView.getLayoutParams();
        // Card width depends on the size of the whole list, not on the position: more than three
        // users gives 95dp per card, otherwise 110dp. With four users, every card is 95dp.
        if (users.size() > 3){
            layoutParams.width = DeviceUtils.dpToPx(95);
        }else {
            layoutParams.width = DeviceUtils.dpToPx(110);
        }
        viewholder.rootView.setLayoutParams(layoutParams);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewTyp) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_line_stop_user_v3_item,parent,false);
        // Clicks go to BaseReAdapter.onClick, which needs the position tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);

        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_head_iv)
        ImageView userHeadIv;
        @BindView(R.id.user_name_tv)
        TextView userNameTv;

        /**
         * The inflated card itself, whose width onBindViewHolder changes.
         */
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);

            // ButterKnife.bind fills the @BindView fields through
            // LineStopUserV3Adapter$ViewHolder_ViewBinding and throws if a required view is
            // absent.
            ButterKnife.bind(this,itemView);
            this.rootView = itemView;
        }
    }
}
