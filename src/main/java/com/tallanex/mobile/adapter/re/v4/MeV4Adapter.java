/*
 * Shows a short menu from two parallel arrays: each row takes its icon from iconIds and its title
 * from titles at the same position.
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

public class MeV4Adapter extends BaseReAdapter {
    private Context context;
    private Integer[] iconIds;
    private String[] titles;

    public MeV4Adapter(Context context, Integer[] icons, String[] titles) {
        this.context = context;
        this.iconIds = icons;
        this.titles = titles;
    }

    @Override
    public int getItemCount() {
        // The row count follows iconIds alone, so titles must be at least as long, and a null
        // iconIds gives zero rows.
        return iconIds != null? iconIds.length: 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        vh.itemView.setTag(position);
        // Each element is unboxed from Integer, so a null entry throws here.
        vh.fra_me_icon_iv.setImageResource(iconIds[position]);
        vh.fra_me_name_tv.setText(titles[position]);
        // Only position 3, the fourth row, gets the call icon; every other row gets the back icon.
        vh.fra_me_right_iv.setImageResource(position == 3? R.drawable.v4_fra_me_call : R.drawable.v4_fra_me_back);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_v4_me_item, parent, false);
        // The tag set at bind carries the row's position along with the click.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fra_me_icon_iv)
        ImageView fra_me_icon_iv;
        @BindView(R.id.fra_me_name_tv)
        TextView fra_me_name_tv;
        @BindView(R.id.fra_me_right_iv)
        ImageView fra_me_right_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
