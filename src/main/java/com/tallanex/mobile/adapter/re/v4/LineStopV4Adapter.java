/*
 * Lists the stations of a line. Each row shows the station name and, when a distance is known,
 * either a nearby label or the distance converted to kilometres with one decimal. The station list
 * is held by reference, and null counts as empty.
 */
package com.tallanex.mobile.adapter.re.v4;

import app.view.common.base.StringBuilderUtils;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;


import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.re.BaseReAdapter;
import com.tallanex.mobile.v4.http.response.SamLineListResponse;

import java.text.DecimalFormat;
import java.util.List;

public class LineStopV4Adapter extends BaseReAdapter {
    private Context context;
    private List<SamLineListResponse.StationInfo> stationList;

    public LineStopV4Adapter(Context context, List<SamLineListResponse.StationInfo> stationList) {
        this.context = context;
        this.stationList = stationList;
    }

    @Override
    public int getItemCount() {
        return stationList != null ? stationList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        vh.itemView.setTag(position);

        SamLineListResponse.StationInfo stationInfo = stationList.get(position);
        vh.stopNameTv.setText(stationInfo.stationName);
        if (stationInfo.stationAndCurrentParentDistance != null) {
            vh.stopDisTv.setVisibility(View.VISIBLE);
            if (stationInfo.stationAndCurrentParentDistance > 100) {//大于100米按公里计算
                // The value divided by 1000 is formatted with one decimal and at least one integer
                // digit, so 1500 gives "1.5" and 12345 gives "12.3".
                String distance = stationInfo.stationAndCurrentParentDistance == null ? "0" : new DecimalFormat("#######0.0").format(stationInfo.stationAndCurrentParentDistance / 1000d);
                // The bound is recomputed as the string grows, so "1.5" gains one space to become
                // " 1.5" and "12.3" becomes " 12.3"; strings of five or more characters are left
                // as they are.
                for (int i = 0; i < 5 - distance.length(); i++) {
                    distance = StringBuilderUtils.concat(" ", distance);
                }
                vh.stopDisTv.setText(StringBuilderUtils.concat("距您 ", distance, "公里"));
            } else {
                // A distance of exactly 100 also lands here.
                vh.stopDisTv.setText("在您附近");
            }
        } else {
            // With no distance the text is hidden but still takes its space. A recycled row that
            // was hidden is made visible again in the branch above.
            vh.stopDisTv.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_line_stop_v4_item, parent, false);
        // The whole row reports clicks to the adapter, and carries its position as its tag from
        // onBindViewHolder.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.stop_name_tv)
        TextView stopNameTv;
        @BindView(R.id.stop_dis_tv)
        TextView stopDisTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
