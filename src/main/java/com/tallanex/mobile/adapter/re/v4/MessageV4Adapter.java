/*
 * Shows a fixed number of rows, each holding a nested vertical list fed to a SamLineV4Adapter. No
 * data is passed in: every bind builds two Line objects whose station lists hold only newly
 * constructed StationInfo instances, with the count set by the row position.
 */
package com.tallanex.mobile.adapter.re.v4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.re.BaseReAdapter;
import com.tallanex.mobile.v4.http.response.SamLineListResponse;

import java.util.ArrayList;
import java.util.List;

public class MessageV4Adapter extends BaseReAdapter {
    private Context context;

    public MessageV4Adapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The count does not depend on any data; it is always ten rows.
        return 10;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        vh.itemView.setTag(position);
        // A new layout manager and adapter are attached on every bind, replacing whatever the
        // reused row held.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        vh.recyclerView.setLayoutManager(layoutManager);
        List<SamLineListResponse.Line> lineList = new ArrayList<>();
        // Two lines per row, each getting its own station list.
        for (int i = 0; i < 2; i++) {
            SamLineListResponse.Line line = new SamLineListResponse.Line();
            List<SamLineListResponse.StationInfo> stationList = new ArrayList<>();
            // Stations per line, counting the one added after this chain: position 0 gives 1,
            // position 1 gives 2, position 2 gives 3, position 3 gives 4, and position 4 onward
            // gives 2.
            if (position == 0) {

            } else if (position == 1) {
                stationList.add(new SamLineListResponse.StationInfo());
            } else if (position == 2) {
                stationList.add(new SamLineListResponse.StationInfo());
                stationList.add(new SamLineListResponse.StationInfo());
            } else if (position == 3) {
                stationList.add(new SamLineListResponse.StationInfo());
                stationList.add(new SamLineListResponse.StationInfo());
                stationList.add(new SamLineListResponse.StationInfo());
            } else{
                stationList.add(new SamLineListResponse.StationInfo());
            }

            stationList.add(new SamLineListResponse.StationInfo());
            // Each line gets its own list, so the two lines share no station list.
            line.stationInfoList = stationList;

            lineList.add(line);
        }

        // The inner adapter receives both lines, so every row's nested list has two entries.
        SamLineV4Adapter adapter = new SamLineV4Adapter(context, lineList);
        vh.recyclerView.setAdapter(adapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_v4_message_item, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
