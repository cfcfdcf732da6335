/*
 * Lists children to pick for a route, showing each child's avatar and name and a status icon. The
 * icon is selected when the child's lineId equals the line id given at construction. Tapping the
 * icon calls toggleChild on the context with the row position and the icon's state at that moment,
 * so the context must be an ActivityV4MapWay, which decides what changes.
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
import com.tallanex.mobile.model.ChildModel;
import com.tallanex.mobile.util.DeviceUtils;
import com.tallanex.mobile.v4.ui.ActivityV4MapWay;

import app.util.AppUtils;

import java.util.List;

/**
 * @function : 行程路线选择乘车宝贝列表
 */
public class JourSelectChildV4Adapter extends BaseReAdapter {

    private List<ChildModel> childList;

    private Context context;

    /**
     * Compared with each child's lineId on every bind to decide the status icon's selected state.
     */
    private String selectedLineId;

    public JourSelectChildV4Adapter(Context context, List<ChildModel> childList, String selectedLineId) {
        this.context = context;
        this.childList = childList;
        this.selectedLineId = selectedLineId;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return childList != null ? childList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.itemView.setTag(position);

        ChildModel child = childList.get(position);

        DeviceUtils.displayAvatar(child.childImgUrl, viewHolder.userHeadIv);

        // An empty child name shows as empty text.
        viewHolder.userNameTv.setText(AppUtils.isEmpty(child.childName) ? "" : child.childName);

        //这里是设置selected状态
        viewHolder.statusIv.setSelected(AppUtils.isNotEmpty(child.lineId) && selectedLineId.equals(child.lineId) ? true : false);
        // A new listener replaces the old one on every bind, so a recycled row reports the
        // position it was last bound to; toggleChild gets the state before any change, since the
        // adapter itself never flips it.
        viewHolder.statusIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ActivityV4MapWay)context).toggleChild(position, viewHolder.statusIv.isSelected());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The whole row also gets this adapter as its click listener, separate from the status
        // icon's own listener.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_jour_select_child_v4_item, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.user_head_iv)
        ImageView userHeadIv;
        @BindView(R.id.jour_child_status_iv)
        ImageView statusIv;
        @BindView(R.id.user_name_tv)
        TextView userNameTv;

        View rootView;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // rootView is the same view as itemView.
            this.rootView = itemView;
        }


    }
}
