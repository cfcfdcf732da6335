/*
 * Draws a vertical timeline of route stations, one RouteStationModel per row, showing each
 * station's time and name. A row's position decides which connecting line pieces above and below
 * its marker are visible, so the rows join into one line with open ends, and the station type
 * picks the marker image.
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
import com.tallanex.mobile.model.route.RouteStationModel;

import app.util.AppUtils;

import java.util.List;

/**
 * @function : 行程站点时间轴列表的适配器
 */
public class JourStopV4Adapter extends BaseReAdapter {

    /**
     * Read on every bind; its size also decides which row counts as the last one.
     */
    private List<RouteStationModel> stationList;

    private Context context;

    public JourStopV4Adapter(Context context, List<RouteStationModel> stationList) {
        this.context = context;
        this.stationList = stationList;
    }

    @Override
    public int getItemCount() {
        return stationList != null ? stationList.size() : 4;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.itemView.setTag(position);

        RouteStationModel station = stationList.get(position);

        // Missing time or name shows as empty text.
        viewHolder.stopTimeTv.setText(AppUtils.isEmpty(station.time) ? "" : station.time);
        viewHolder.stopNameTv.setText(AppUtils.isEmpty(station.name) ? "" : station.name);
        // The time view is made visible again on every bind.
        viewHolder.stopTimeTv.setVisibility(View.VISIBLE);

        // In a list of 5 stations, row 0 shows only the lower line, row 4 only the upper, and rows
        // 1 to 3 both; with a single station row 0 wins and shows only the lower line.
        if (position == 0) {
            viewHolder.lineDownIv.setVisibility(View.VISIBLE);
            viewHolder.lineUpIv.setVisibility(View.INVISIBLE);
        } else if (position == stationList.size() - 1) {
            viewHolder.lineUpIv.setVisibility(View.VISIBLE);
            viewHolder.lineDownIv.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.lineUpIv.setVisibility(View.VISIBLE);
            viewHolder.lineDownIv.setVisibility(View.VISIBLE);
        }
        // Type 1 uses the v4_home_stop marker and type 2 v4_home_stop_school; any other type keeps
        // whatever image the view already had.
        switch (station.type) {
            case 1:
                viewHolder.centerIv.setImageResource(R.drawable.v4_home_stop);
                break;
            case 2:
                viewHolder.centerIv.setImageResource(R.drawable.v4_home_stop_school);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached; the whole row
        // reports clicks to this adapter.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_jour_stop_v4_item, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.stop_line_up_iv)
        ImageView lineUpIv;//上部时间轴
        @BindView(R.id.stop_line_down_iv)
        ImageView lineDownIv;//下部
        @BindView(R.id.stop_line_center_iv)
        ImageView centerIv;//中心圆点
        @BindView(R.id.stop_time_tv)
        TextView stopTimeTv ;//上车时间
        @BindView(R.id.stop_name_tv)
        TextView stopNameTv ;//站点名称

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
