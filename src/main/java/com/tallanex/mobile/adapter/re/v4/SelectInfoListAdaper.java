/*
 * Shows option groups. Each row holds a title and a nested grid of that group's options built with
 * SelectInfoAdaper. The grid's column count comes from the span type given to the constructor.
 * Tapping an option casts the context to SelectInfoActivity and passes the option to
 * submitSelectInfo, so the adapter must be created with that activity as its context.
 */
package com.tallanex.mobile.adapter.re.v4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.re.BaseReAdapter;
import com.tallanex.mobile.v4.http.response.SelectInfoListResponse;
import com.tallanex.mobile.v4.ui.activity.SelectInfoActivity;

import java.util.List;

public class SelectInfoListAdaper extends BaseReAdapter{

    private Context context;
    private List<SelectInfoListResponse.SelectInfoList> infoLists;

    /**
     * 1、3:显示3列 2:显示2列
     */
    private int spanType = 0;


    public SelectInfoListAdaper(Context context, List<SelectInfoListResponse.SelectInfoList> infoLists, int spanType) {
        this.context = context;
        this.infoLists = infoLists;
        this.spanType = spanType;
    }

    @Override
    public int getItemCount() {
        return infoLists != null ? infoLists.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.itemView.setTag(position);
        final SelectInfoListResponse.SelectInfoList infoList = infoLists.get(position);
        viewHolder.titleTv.setText(infoList.typeDes);

        // Maps spanType to columns: 1 or 3 gives 3, and 2 gives 2. Any other value leaves 0, and
        // GridLayoutManager throws for a span count below 1.
        int unit = 0;
        switch (spanType){
            case 1:
            case 3:
                unit = 3;
                break;
            case 2:
                unit = 2;
                break;

        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, unit);

        viewHolder.recyclerView.setLayoutManager(gridLayoutManager);
        // A new nested adapter is made per bind so the grid always shows this group's gradeVos,
        // even on a recycled row.
        BaseReAdapter adaper = new SelectInfoAdaper(context, infoList.gradeVos);
        viewHolder.recyclerView.setAdapter(adaper);

        adaper.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // This position is within the nested grid and shadows the outer row position.
                SelectInfoListResponse.SelectInfo info = infoList.gradeVos.get(position);
                ((SelectInfoActivity) context).submitSelectInfo(info);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_v4_select_info_list_item, parent, false);
        inflate.setOnClickListener(this);
        return new ViewHolder(inflate);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.info_recyclerView)
        RecyclerView recyclerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
