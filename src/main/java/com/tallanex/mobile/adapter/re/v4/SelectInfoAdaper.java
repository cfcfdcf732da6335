/*
 * Lists selectable options as RecyclerView rows, each showing the option's name. Rows are inflated
 * with the adapter itself as click listener and tagged with their position on each bind.
 * SelectInfoListAdaper nests one of these inside each group row and registers the item click
 * listener.
 */
package com.tallanex.mobile.adapter.re.v4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.re.BaseReAdapter;
import com.tallanex.mobile.v4.http.response.SelectInfoListResponse;

import java.util.List;

public class SelectInfoAdaper extends BaseReAdapter{

    private Context context;
    /**
     * Held by reference as passed in; a null list shows no rows.
     */
    private List<SelectInfoListResponse.SelectInfo> infos;

    public SelectInfoAdaper(Context context, List<SelectInfoListResponse.SelectInfo> infos) {
        this.context = context;
        this.infos = infos;
    }

    @Override
    public int getItemCount() {
        return infos != null ? infos.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Reset on every bind because a recycled row would otherwise keep the tag of its previous
        // position.
        viewHolder.itemView.setTag(position);
        SelectInfoListResponse.SelectInfo info = infos.get(position);
        viewHolder.titleTv.setText(info.name);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_v4_select_info_item, parent, false);
        // Row taps reach the adapter as click listener; the item click handling is set by
        // SelectInfoListAdaper.
        inflate.setOnClickListener(this);
        return new ViewHolder(inflate);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.title_tv)
        TextView titleTv;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
