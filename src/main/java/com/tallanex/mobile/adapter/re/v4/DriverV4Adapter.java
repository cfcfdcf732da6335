/*
 * Shows a list of drivers, one DriverV4Vo per row. The constructor takes the context and list;
 * onCreateViewHolder inflates the driver row layout and makes this adapter the click listener for
 * the whole row; onBindViewHolder fills the holder's views with the driver's age, driving years,
 * number, name, avatar and car text. The holder's fields are filled by ButterKnife.bind from the
 * @BindView ids.
 */
package com.tallanex.mobile.adapter.re.v4;

import app.view.common.base.StringBuilderUtils;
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
import com.tallanex.mobile.util.DeviceUtils;
import com.tallanex.mobile.v4.http.response.DriverV4Vo;

import app.util.AppUtils;

import java.util.List;

/**
 * @function : 司机适配器
 */
public class DriverV4Adapter extends BaseReAdapter {

    /**
     * Read directly on every count and bind, so changes to this list appear only after the adapter
     * is notified.
     */
    private List<DriverV4Vo> driverList;

    private Context context;

    public DriverV4Adapter(Context context, List<DriverV4Vo> driverList) {
        this.context = context;
        this.driverList = driverList;
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list rather than failing.
        return driverList != null ? driverList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        // Stores the position on the row so the adapter, as the row's click listener, can tell
        // which driver was tapped.
        viewHolder.itemView.setTag(position);

        DriverV4Vo driverV4Vo = driverList.get(position);

        // A null age gives empty text; age 35 gives "35岁".
        viewHolder.ageTv.setText(driverV4Vo.age == null ? "" : (driverV4Vo.age + "岁"));
        // driverAge is shown as years of driving, for example 8 becomes "8年".
        viewHolder.jlTv.setText(driverV4Vo.driverAge == null ? "" : (driverV4Vo.driverAge + "年"));
        viewHolder.xbIdTv.setText(AppUtils.isEmpty(driverV4Vo.driverNum) ? "" : driverV4Vo.driverNum);
        if (AppUtils.isNotEmpty(driverV4Vo.realName)) {
            // Only the first character of realName is shown, followed by getSexStr(); for "王五" the
            // text starts with "王".
            String str = driverV4Vo.realName.charAt(0) + driverV4Vo.getSexStr();
            viewHolder.nameTv.setText(str);
        }

        DeviceUtils.displayAvatar(driverV4Vo.userImgUrl, viewHolder.headIv);

        TextView carStrTv = viewHolder.carTv;
        // The builder reads car number, two spaces, car model and a middle dot, and setJoinedText
        // is given the builder, carColor and the car view to set the final text.
        StringBuilder carStr = new StringBuilder().append(driverV4Vo.carNum).append("  ").append(driverV4Vo.carModel).append("·");
        StringBuilderUtils.setJoinedText(carStr, driverV4Vo.carColor, carStrTv);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the parent's layout params
        // while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_v4_driver_item, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{


        @BindView(R.id.home_driver_xbid_tv)
        TextView xbIdTv;//id
        @BindView(R.id.v4_mydriver_jl_tv)
        TextView jlTv;//驾龄
        @BindView(R.id.v4_mydriver_age_tv)
        TextView ageTv;//年龄
        @BindView(R.id.v4_mydriver_car_tv)
        TextView carTv;//车牌号
        @BindView(R.id.v4_mydriver_name_tv)
        TextView nameTv;//姓名
        @BindView(R.id.v4_mydriver_head_iv)
        ImageView headIv;//头像
        public ViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field from the inflated row before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);

        }

    }
}
