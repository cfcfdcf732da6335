/*
 * Lays out a list of RouteChildModel entries as rows of avatar plus name. The picture source
 * depends on each entry's type, and every row's width depends on how many entries the list holds.
 * The list is held by reference, and null counts as zero rows.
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
import com.tallanex.mobile.model.route.RouteChildModel;
import com.tallanex.mobile.util.DeviceUtils;

import app.util.AppUtils;

import java.util.List;

public class LineStopUserV4Adapter extends BaseReAdapter {
    private Context context;
    private List<RouteChildModel> routeChildList;

    public LineStopUserV4Adapter(Context context, List<RouteChildModel> routeChildList) {
        this.context = context;
        this.routeChildList = routeChildList;
    }

    @Override
    public int getItemCount() {
        return routeChildList != null ? routeChildList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        vh.itemView.setTag(position);

        RouteChildModel model = routeChildList.get(position);
        // Type 2 loads the avatar from the model's URL and type 3 shows a fixed icon; other types
        // leave the image the reused row had before.
        if (model.type == 2) {
            DeviceUtils.displayAvatar(model.iamgeUrl, vh.userHeadIv);
        } else if (model.type == 3) {
            vh.userHeadIv.setImageResource(R.drawable.v4_line_invitate_icon);
        }

        // Names that AppUtils.isEmpty rejects are shown as an empty string.
        vh.userNameTv.setText(AppUtils.isEmpty(model.nickName) ? "" : model.nickName);
        ViewGroup.LayoutParams layoutParams = vh.rootView.getLayoutParams();
        // The width is 104 dp for up to three entries and 89 dp from four on; for example, a list
        // of 4 gives every row 89 dp.
        layoutParams.width = DeviceUtils.dpToPx(routeChildList.size() > 3? 89: 104);
        vh.rootView.setLayoutParams(layoutParams);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_line_stop_user_v4_item, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_head_iv)
        ImageView userHeadIv;
        @BindView(R.id.user_name_tv)
        TextView userNameTv;
        /**
         * Kept so onBindViewHolder can resize the whole row; it is the same view as itemView.
         */
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.rootView = itemView;
        }
    }

}
