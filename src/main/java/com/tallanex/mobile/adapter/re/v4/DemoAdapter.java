/*
 * Defines a list adapter whose rows would each be a single TextView, but it reports zero items, so
 * RecyclerView never asks it to create or bind a row.
 */
package com.tallanex.mobile.adapter.re.v4;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.tallanex.mobile.adapter.re.BaseReAdapter;

public class DemoAdapter extends BaseReAdapter {

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        // The row's tag holds its adapter position, because the click listener set in
        // onCreateViewHolder is this adapter and onClick receives only the clicked view.
        viewHolder.itemView.setTag(position);

        TextView textView = null;
        textView.setText(new StringBuilder().append(""));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(null);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{


        TextView textView;
        public ViewHolder(TextView itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The row view is itself the TextView, so the holder keeps a direct reference to it.
            this.textView = itemView;
        }
    }
}
