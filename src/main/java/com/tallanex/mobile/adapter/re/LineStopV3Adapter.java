/*
 * Draws a vertical list of route stops, each with a time, a name, a center icon and short line
 * segments above and below the icon that join neighbouring rows. onBindViewHolder picks one of
 * three layouts by position: the first row, the last row, or a row in between. Each branch sets
 * the visibility of both line images itself, so a recycled row does not keep the previous row's
 * line visibility. Taps go through BaseReAdapter.onClick using the position tag set on bind.
 */
package com.tallanex.mobile.adapter.re;

import app.util.AppUtils;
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
import com.tallanex.mobile.model.route.RouteStationModel;
import com.tallanex.mobile.util.DeviceUtils;

import java.util.List;

/**
 * 站点信息
 */

public class LineStopV3Adapter extends BaseReAdapter {

    private Context context;
    private List<RouteStationModel> stops;

    public LineStopV3Adapter(Context context, List<RouteStationModel> stops) {

        this.context = context;
        this.stops = stops;
    }

    @Override
    public int getItemCount() {

        return stops != null ? stops.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewholder = (ViewHolder) holder;
        viewholder.itemView.setTag(position);
        RouteStationModel stop = stops.get(position);
        // A time or name that AppUtils.isEmpty reports as empty is shown as an empty string.
        String stopTime = AppUtils.isEmpty(stop.time) ? "" : stop.time;
        viewholder.stopTimeTv.setText(stopTime);
        String stationName = AppUtils.isEmpty(stop.name) ? "" : stop.name;
        viewholder.stopNameTv.setText(stationName);

        // The first check wins, so a single stop is drawn as a first row. Example with three
        // stops: row 0 has no upper line and the school icon, row 1 has both lines and the home
        // icon, and row 2 has only the upper line and the home icon.
        if (position == 0){

            // INVISIBLE rather than GONE keeps the hidden upper line's space in the layout.
            viewholder.lineUpIv.setVisibility(View.INVISIBLE);
            viewholder.lineDownIv.setVisibility(View.VISIBLE);

            viewholder.lineDownIv.setBackgroundResource(R.drawable.line_stop_line_down_short_img);
            ViewGroup.LayoutParams layoutParams = viewholder.lineDownIv.getLayoutParams();
            // Line images are 8dp high; setTextSize(14) further down in this branch is in sp.
            layoutParams.height = DeviceUtils.dpToPx(8);
            viewholder.lineDownIv.setLayoutParams(layoutParams);
            viewholder.lineUpIv.setLayoutParams(layoutParams);

            viewholder.centerIv.setImageResource(R.drawable.v4_create_school_img);

            // The lower line gets a 2dp top margin, and the name below it gets a 7dp top margin.
            AppUtils.setMargins(viewholder.lineDownIv,0,
                    DeviceUtils.dpToPx(2),
                    0,
                    0);

            // 字体
            viewholder.stopNameTv.setTextColor(context.getResources().getColor(R.color.text_color_333333));
            viewholder.stopNameTv.setTextSize(14);
            AppUtils.setMargins(viewholder.stopNameTv,0,DeviceUtils.dpToPx(7),0,0);
        }else if(position == (stops.size() - 1)){
            // 字体
            viewholder.stopNameTv.setTextColor(context.getResources().getColor(R.color.text_color_333333));
            viewholder.stopNameTv.setTextSize(14);
            viewholder.lineUpIv.setVisibility(View.VISIBLE);
            viewholder.lineDownIv.setVisibility(View.INVISIBLE);




            viewholder.lineUpIv.setBackgroundResource(R.drawable.line_stop_line_down_short_img);
            ViewGroup.LayoutParams layoutParams = viewholder.lineUpIv.getLayoutParams();
            layoutParams.height = DeviceUtils.dpToPx(8);
            viewholder.lineUpIv.setLayoutParams(layoutParams);

            AppUtils.setMargins(viewholder.stopNameTv,0,DeviceUtils.dpToPx(7),0,0);

            viewholder.lineDownIv.setBackgroundResource(R.drawable.line_stop_line_up_short_img );
            ViewGroup.LayoutParams layoutParams2 = viewholder.lineDownIv.getLayoutParams();
            layoutParams2.height = DeviceUtils.dpToPx(8);
            viewholder.lineDownIv.setLayoutParams(layoutParams2);

            // Every row after the first uses the home icon; only row 0 uses the school icon.
            viewholder.centerIv.setImageResource(R.drawable.v4_create_home_img);

            AppUtils.setMargins(viewholder.lineDownIv,0,DeviceUtils.dpToPx(2),0,0);
            // The upper line gets a 2dp bottom margin and the lower line a 2dp top margin, the
            // same as in the middle rows.
            AppUtils.setMargins(viewholder.lineUpIv,0,0,0,DeviceUtils.dpToPx(2));
        }else {
            // 字体
            viewholder.stopNameTv.setTextColor(context.getResources().getColor(R.color.text_color_333333));
            viewholder.stopNameTv.setTextSize(14);

            // Middle rows show both lines so the path runs through them.
            viewholder.lineUpIv.setVisibility(View.VISIBLE);
            viewholder.lineDownIv.setVisibility(View.VISIBLE);

            viewholder.lineUpIv.setBackgroundResource(R.drawable.line_stop_line_down_short_img);
            ViewGroup.LayoutParams layoutParams = viewholder.lineUpIv.getLayoutParams();
            layoutParams.height = DeviceUtils.dpToPx(8);
            viewholder.lineUpIv.setLayoutParams(layoutParams);
            AppUtils.setMargins(viewholder.stopNameTv,0,DeviceUtils.dpToPx(7),0,0);

            viewholder.lineDownIv.setBackgroundResource(R.drawable.line_stop_line_up_short_img );
            ViewGroup.LayoutParams layoutParams2 = viewholder.lineDownIv.getLayoutParams();
            layoutParams2.height = DeviceUtils.dpToPx(8);
            viewholder.lineDownIv.setLayoutParams(layoutParams2);

            AppUtils.setMargins(viewholder.lineDownIv,0,DeviceUtils.dpToPx(2),0,0);
            AppUtils.setMargins(viewholder.lineUpIv,0,0,0,DeviceUtils.dpToPx(2));

            viewholder.centerIv.setImageResource(R.drawable.v4_create_home_img);

        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewTyp) {

        // Inflated against the parent without attaching it, so the row's layout params come from
        // the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_line_stop_v3_item,parent,false);
        // Clicks reach BaseReAdapter.onClick, which reads the position tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);

        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.stop_line_up_iv)
        ImageView lineUpIv;
        @BindView(R.id.stop_line_down_iv)
        ImageView lineDownIv;
        @BindView(R.id.stop_line_center_iv)
        ImageView centerIv;
        @BindView(R.id.stop_time_tv)
        TextView stopTimeTv;
        @BindView(R.id.stop_name_tv)
        TextView stopNameTv;

        public ViewHolder(View itemView) {
            super(itemView);

            // Fills the @BindView fields through LineStopV3Adapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this,itemView);
        }
    }
}
