/*
 * Shows one card per Jour entry of a response list, each with a heading text, a colored status, a
 * nested vertical list of stops and a link to a map screen. The outer list is held by reference
 * and its size drives getItemCount, with null counted as empty. Each bind builds a fresh stop
 * list, sizes the nested list's container from its length, and hands the stops to a new
 * JourStopV4Adapter.
 */
package com.tallanex.mobile.adapter.re.v4;

import app.view.common.base.StringBuilderUtils;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;


import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.re.BaseReAdapter;
import com.tallanex.mobile.model.route.RouteStationModel;
import com.tallanex.mobile.util.DeviceUtils;
import com.tallanex.mobile.v4.http.response.TodayJourListResponse;
import com.tallanex.mobile.v4.ui.ActivityV4MapWay;

import java.util.ArrayList;
import java.util.List;

public class JourV4Adapter extends BaseReAdapter {
    private Context context;
    private List<TodayJourListResponse.Jour> jourList;

    public JourV4Adapter(Context context, List<TodayJourListResponse.Jour> jourList) {
        this.context = context;
        this.jourList = jourList;
    }

    @Override
    public int getItemCount() {
        return jourList != null ? jourList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        // Rows are reused, so the tag is reset on every bind to the position now shown.
        vh.itemView.setTag(position);
        TodayJourListResponse.Jour jour = jourList.get(position);

        String lineForwardDesc = jour.lineForwardDesc;
        String jourTime = jour.jourDate;
        // The heading is lineForwardDesc, three spaces, jourDate and two spaces; the school
        // arrival time and the target view go to StringBuilderUtils separately.
        StringBuilderUtils.setJoinedText(new StringBuilder().append(lineForwardDesc).append("   ").append(jourTime).append("  "),
                jour.schoolArriveTime, vh.jourTimeTv);
        vh.jourStatustv.setText(jour.jourStateDesc);
        // States "1" and "3" share the grey color and "2" uses the other; any other value keeps
        // whatever color the reused view last had.
        if ("1".equals(jour.jourState)) {
            vh.jourStatustv.setTextColor(context.getResources().getColor(R.color.text_color_999999));
        } else if ("2".equals(jour.jourState)) {
            vh.jourStatustv.setTextColor(context.getResources().getColor(R.color.text_color_3ABCA3));
        } else if ("3".equals(jour.jourState)) {
            vh.jourStatustv.setTextColor(context.getResources().getColor(R.color.text_color_999999));
        }

        List<RouteStationModel> routeStationList = new ArrayList<>();
        // The direction decides where the school entry (type 2) goes: with "0" it comes before the
        // stops (type 1), with "1" after them, and with any other value the list stays empty.
        if ("0".equals(jour.lineForward)) {
            routeStationList.add(new RouteStationModel(jour.schoolName, 2, jour.schoolArriveTime));
            for (TodayJourListResponse.JourStop jourStop : jour.jourStopSimpleVoList) {
                RouteStationModel stationModel = new RouteStationModel(jourStop.stationName, 1, jourStop.stationArriveTime);
                routeStationList.add(stationModel);
            }
        } else if ("1".equals(jour.lineForward)) {
            for (TodayJourListResponse.JourStop jourStop : jour.jourStopSimpleVoList) {
                RouteStationModel stationModel = new RouteStationModel(jourStop.stationName, 1, jourStop.stationArriveTime);
                routeStationList.add(stationModel);
            }
            routeStationList.add(new RouteStationModel(jour.schoolName, 2, jour.schoolArriveTime));
        }

        ViewGroup.LayoutParams layoutParams = vh.recyclerViewLl.getLayoutParams();
        // The container height is 26 dp per entry, so a school plus three stops gives 4 * 26 = 104
        // dp before conversion to px; an empty list collapses it to 0.
        layoutParams.height = DeviceUtils.dpToPx(routeStationList.size() * 26);
        vh.recyclerViewLl.setLayoutParams(layoutParams);

        // A new layout manager and adapter are attached on each bind, so the nested list always
        // shows the current row's stops.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        vh.recyclerView.setLayoutManager(layoutManager);
        JourStopV4Adapter adapter = new JourStopV4Adapter(context, routeStationList);
        vh.recyclerView.setAdapter(adapter);

        // The listener captures this bind's jour, and each bind replaces the previous listener, so
        // a reused row opens the map for the entry it now shows.
        vh.jourDetailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开行程地图
                ActivityV4MapWay.launch(context,jour.jourId);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_v4_jour_item, parent, false);
        // The adapter itself listens for clicks on the whole row; the detail text gets its own
        // listener in onBindViewHolder.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.jour_time_tv)
        TextView jourTimeTv;
        @BindView(R.id.jour_status_tv)
        TextView jourStatustv;
        @BindView(R.id.see_jour_detail_tv)
        TextView jourDetailTv;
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
