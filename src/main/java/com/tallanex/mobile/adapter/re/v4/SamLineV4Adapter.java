/*
 * Shows pickup lines as RecyclerView rows: a school name, a seat count with joinability text, an
 * icon chosen by pickup mode, and a nested list of stops. Each bind creates a fresh layout manager
 * and LineStopV4Adapter for the nested list, and sizes its container from the stop count. The
 * detail text's click handler routes by login state and by myselfFlag. A flag of 0 opens the join
 * screen unless the line is full; other flags open a route or chartered detail screen.
 */
package com.tallanex.mobile.adapter.re.v4;

import app.view.common.base.StringBuilderUtils;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.re.BaseReAdapter;
import com.tallanex.mobile.dialog.TwoButtonDialog;
import com.tallanex.mobile.ui.LoginActivityV3;
import com.tallanex.mobile.ui.v3.CarpoolAddActivity;
import com.tallanex.mobile.ui.v3.CarpoolRouteDetailActivity;
import com.tallanex.mobile.ui.v3.CharteredDetailActivity;
import com.tallanex.mobile.util.DeviceUtils;
import com.tallanex.mobile.v4.http.response.SamLineListResponse;

import java.util.List;


public class SamLineV4Adapter extends BaseReAdapter {

    private Context context;
    /**
     * Held by reference as passed in; getItemCount treats null as an empty list.
     */
    private List<SamLineListResponse.Line> lines;

    public SamLineV4Adapter(Context context, List<SamLineListResponse.Line> lines) {
        this.context = context;
        this.lines = lines;
    }

    @Override
    public int getItemCount() {
        return lines != null ? lines.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Stores the row's position on its view, which has the adapter as click listener from
        // onCreateViewHolder.
        viewHolder.itemView.setTag(position);
        final SamLineListResponse.Line line = lines.get(position);
        viewHolder.school_name_tv.setText(line.schoolName);
        // The count prefix is fact/expect plus a space, e.g. 3 and 5 give "3/5 ". It is passed
        // with joinableDesc to setJoinedText for the count view.
        StringBuilderUtils.setJoinedText(new StringBuilder().append(line.factChildrenCount).append("/").append(line.expectChildrenCount).append(" "), line.joinableDesc, viewHolder.line_num_tv);
        ViewGroup.LayoutParams layoutParams = viewHolder.recyclerViewLl.getLayoutParams();
        // Container height in dp is 30 for a single stop and 18 per stop otherwise, e.g. 4 stops
        // give 72 dp and 0 stops give 0; stationInfoList must not be null.
        layoutParams.height = DeviceUtils.dpToPx(line.stationInfoList.size()==1?30:line.stationInfoList.size()*18);
        viewHolder.recyclerViewLl.setLayoutParams(layoutParams);

        // The mode 3 icon is the default, so modes 3, 4, null or unlisted values all show it; 1
        // and 5 share one icon, and 2 and 6 share another.
        int res = R.drawable.v4_pickup_mode_3_img;
        if ("1".equals(line.pickupMode) || "5".equals(line.pickupMode)) {
            res = R.drawable.v4_pickup_mode_1_img;
        } else if ("2".equals(line.pickupMode) || "6".equals(line.pickupMode)) {
            res = R.drawable.v4_pickup_mode_2_img;
        } else if ("3".equals(line.pickupMode)) {
            res = R.drawable.v4_pickup_mode_3_img;
        } else if ("4".equals(line.pickupMode)) {
            res = R.drawable.v4_pickup_mode_3_img;
        }
        viewHolder.pickup_mode_iv.setImageResource(res);


        // A new layout manager and stop adapter are built on every bind because a recycled row may
        // now show a different line.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        viewHolder.recyclerView.setLayoutManager(linearLayoutManager);
        LineStopV4Adapter baseReAdapter = new LineStopV4Adapter(context, line.stationInfoList);
        viewHolder.recyclerView.setAdapter(baseReAdapter);

        viewHolder.lineDetailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who are not logged in go to login whatever the line's state.
                if(BaseApplication.getInstance().isLoggedIn()){
                    if (line.myselfFlag == 0) {
                        // A line counts as full once the fact count reaches the expect count, e.g.
                        // 5/5, and then the dialog replaces the join screen.
                        if (line.factChildrenCount >= line.expectChildrenCount) {
                            new TwoButtonDialog(context, "", "", "本条路线已满员，去看看其他可加入的路线吧，或者发起新路线。",
                                    true, new LineFullDialogListener(SamLineV4Adapter.this)).show();
                        } else {
                            CarpoolAddActivity.start(context, line.lineId, null);
                        }

                    } else {
                        // allType 0 or more than one stop opens route detail. allType 1 with at
                        // most one stop opens chartered detail. Any other allType with at most one
                        // stop opens nothing.
                        if ("0".equals(line.allType) || line.stationInfoList.size() > 1) {
                            CarpoolRouteDetailActivity.startWithLineId(context, line.lineId);
                        } else if ("1".equals(line.allType)) {
                            CharteredDetailActivity.startWithLineId(context, line.lineId);
                        }
                    }
                }else{
                    LoginActivityV3.start(context);
                }



            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_v4_sam_line_item, parent, false);
        // Row taps go to the adapter itself; the detail text gets its own listener in
        // onBindViewHolder.
        inflate.setOnClickListener(this);
        return new ViewHolder(inflate);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pickup_mode_iv)
        ImageView pickup_mode_iv;
        @BindView(R.id.line_num_tv)
        TextView line_num_tv;
        @BindView(R.id.school_name_tv)
        TextView school_name_tv;
        @BindView(R.id.see_line_detail_tv)
        TextView lineDetailTv;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.recyclerView_ll)
        LinearLayout recyclerViewLl;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
