/*
 * Binds each entry of a list of lines into a row. A row shows a progress track, the stops, the
 * riders with invite slots, driver details and a panel of applying drivers. onCreateViewHolder
 * inflates the row layout and lets the holder bind its views. onBindViewHolder reads one Line and
 * the current user's id from the application's user config. From the line status, the line type
 * and the riders' order statuses it derives which node is current. One test, type "0" or more than
 * one rider, picks four nodes, the node rules used and the detail screen opened on tap. Click
 * handlers are set again on each bind and capture that row's item and the adapter's context.
 */
package com.tallanex.mobile.adapter.re.v4;

import app.view.common.base.StringBuilderUtils;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.re.BaseReAdapter;
import com.tallanex.mobile.adapter.re.LineStopV3Adapter;
import com.tallanex.mobile.model.NodeProgressModel;
import com.tallanex.mobile.model.route.RouteChildModel;
import com.tallanex.mobile.model.route.RouteStationModel;
import com.tallanex.mobile.util.DeviceUtils;
import com.tallanex.mobile.util.WxShareHelper;
import com.tallanex.mobile.ui.v3.CarpoolRouteDetailActivity;
import com.tallanex.mobile.ui.v3.CharteredDetailActivity;
import com.tallanex.mobile.v4.http.response.MyLineListResponse;
import com.tallanex.mobile.v4.ui.activity.AppH5Activity;
import com.tallanex.mobile.view.NodeProgressView;


import java.util.ArrayList;
import java.util.List;

public class MyLineV4Adapter extends BaseReAdapter {

    /**
     * Used to inflate rows, build layout managers and child adapters, and start screens from the
     * click handlers.
     */
    private Context context;

    /**
     * Held by reference as passed to the constructor. A null list shows no rows (see
     * getItemCount).
     */
    private List<MyLineListResponse.Line> lines;


    /**
     * Fills the row for lines.get(i). Holders are recycled between rows, so most views are set on
     * every pass. The exception is the node count for a type other than "0" or "1", noted below.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder1, int i) {
        ViewHolder viewHolder = (ViewHolder) viewHolder1;
        // Stores the bound position on the row view, whose click listener is this adapter (set in
        // onCreateViewHolder).
        viewHolder.itemView.setTag(i);
        MyLineListResponse.Line item = lines.get(i);

        // Type "0", or more than one rider, gets four nodes. Type "1" with at most one rider
        // gets three. Any other type keeps whatever count the recycled view already had.
        if ("0".equals(item.allType) || item.lineUserInfoVoList.size() > 1){
            viewHolder.nodeProgress.setNodeCount(4);
        }else {
            if ("1".equals(item.allType)){
                viewHolder.nodeProgress.setNodeCount(3);
            }
        }

        /**
         * 节点状态
         */
        String userId = BaseApplication.getInstance().getUserConfig().getUserId();
        // curNode is the index handed to the progress view, and curNodeSeleted marks that node
        // finished. A lineStatus other than 1 to 5 or 9 leaves them at 0 and false.
        int curNode = 0;
        boolean curNodeSeleted = false;
        // lineStatus is parsed as an integer here, while the applicant panel below compares it as
        // the strings "3", "4" and "5".
        switch (Integer.valueOf(item.lineStatus)){
            case 1:
            case 2:
                int curUserOrderStatus = 0;//自己的订单状态
                int curStatus = 0;//订单状态不为1的人数
                // Counts riders whose order status is not 1 and records the current user's state:
                // 1 when their status is not 1, 2 when it is 1, and 0 when they are not in the
                // list.
                for (MyLineListResponse.UserInfo userInfo : item.lineUserInfoVoList){
                    if (Integer.valueOf(userInfo.orderStatus) != 1){
                        curStatus++;
                    }
                    if (userId.equals(userInfo.userId)){
                        if (Integer.valueOf(userInfo.orderStatus) != 1){
                            curUserOrderStatus = 1;
                        }else {
                            curUserOrderStatus = 2;
                        }
                    }
                }
                // Worked example: type "0" with three riders, two of them past status 1, one being
                // the current user at status 3. Then curUserOrderStatus = 1 and curStatus = 2, so
                // curNode = 2. Had the user's own status been 1, curUserOrderStatus would be 2 and
                // curNode 0.
                if (curUserOrderStatus != 2){
                    // This test uses the rider count, the same count that sets the node count
                    // above.
                    if (Integer.valueOf(item.allType) == 0 || item.lineUserInfoVoList.size() > 1){
                        // Four-node track: nobody past status 1 gives node 0, exactly one gives
                        // node 1, two or more give node 2.
                        if (curStatus==0){
                            curNode = 0;
                        }else {
                            if (curStatus < 2){
                                curNode = 1;
                            }else {
                                curNode = 2;
                            }

                        }
                    }else {
                        // A single-rider line that is not type 0 goes straight to node 1 whenever
                        // the user's own order is not at status 1.
                        curNode = 1;
                    }
                }else {
                    curNode = 0;
                }

                break;
            case 3:
                // Status 3 on a four-node track: the user's order status 1 keeps node 0, while any
                // other status or absence from the list gives node 2. Otherwise node 1 is shown.
                // If the user id appears twice, the loop keeps the last match.
                if (Integer.valueOf(item.allType) == 0 || item.lineUserInfoVoList.size() > 1){
                    MyLineListResponse.UserInfo curUserInfo = null;
                    for (MyLineListResponse.UserInfo userInfo : item.lineUserInfoVoList){
                        if (userId.equals(userInfo.userId)){
                            curUserInfo = userInfo;
                        }
                    }
                    if (curUserInfo != null){
                        if (Integer.valueOf(curUserInfo.orderStatus)==1){
                            curNode = 0;
                        }else {
                            curNode = 2;
                        }
                    }else {
                        curNode = 2;
                    }

                }else {
                    curNode = 1;
                }
                break;
            case 4:
            case 9:
                // Statuses 4 and 9 on a four-node track: order status 1 gives node 0, order status
                // 6 gives node 2, and anything else, including absence, reaches node 3. Otherwise
                // the line sits at node 2.
                if (Integer.valueOf(item.allType) == 0 || item.lineUserInfoVoList.size() > 1){
                    MyLineListResponse.UserInfo curUserInfo = null;
                    for (MyLineListResponse.UserInfo userInfo : item.lineUserInfoVoList){
                        if (userId.equals(userInfo.userId)){
                            curUserInfo = userInfo;
                        }
                    }
                    if (curUserInfo != null){
                        if (Integer.valueOf(curUserInfo.orderStatus)==1){
                            curNode = 0;
                        }else if (Integer.valueOf(curUserInfo.orderStatus)==6){
                            curNode = 2;
                        }else {
                            curNode = 3;
                        }
                    }else {
                        curNode = 3;
                    }

                }else {
                    curNode = 2;
                }
                break;
            // Status 5 lands on the same nodes as 4 and 9. It also marks the node finished, except
            // when the user's order status is 1 or 6.
            case 5:
                if (Integer.valueOf(item.allType) == 0 || item.lineUserInfoVoList.size() > 1){
                    MyLineListResponse.UserInfo curUserInfo = null;
                    for (MyLineListResponse.UserInfo userInfo : item.lineUserInfoVoList){
                        if (userId.equals(userInfo.userId)){
                            curUserInfo = userInfo;
                        }
                    }
                    if (curUserInfo != null){
                        if (Integer.valueOf(curUserInfo.orderStatus)==1){
                            curNode = 0;
                        }else if (Integer.valueOf(curUserInfo.orderStatus)==6){
                            curNode = 2;
                        }else {
                            curNode = 3;
                            curNodeSeleted = true;
                        }
                    }else {
                        curNode = 3;
                        curNodeSeleted = true;
                    }
                }else {
                    curNode = 2;
                    curNodeSeleted = true;
                }
                break;
        }

        // The model only carries the two values into the view. invalidate requests a redraw with
        // the new index and finished flag.
        NodeProgressModel nodeProgressModel = new NodeProgressModel(curNode,curNodeSeleted);

        if (viewHolder.nodeProgress != null){
            viewHolder.nodeProgress.setCurrentIndex(nodeProgressModel.mCurentNode);
            viewHolder.nodeProgress.setFinished(nodeProgressModel.mCurNodeSelected);
            viewHolder.nodeProgress.invalidate();
        }


        //路线站点
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        viewHolder.stopRecyclerview.setLayoutManager(linearLayoutManager);
        // The school name goes first as type 2, then each station in list order as type 1, so a
        // line with two stations shows three entries.
        List<RouteStationModel> routeStationModels = new ArrayList<>();
        routeStationModels.add(new RouteStationModel(2,item.schoolName));
        for (MyLineListResponse.StationVo stationVo : item.lineStationVoList){
            routeStationModels.add(new RouteStationModel(1,stationVo.stationName));
        }

        LineStopV3Adapter stopAdapter = new LineStopV3Adapter(context,routeStationModels);
        viewHolder.stopRecyclerview.setAdapter(stopAdapter);


        // A new horizontal layout manager and rider adapter are created on every bind.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewHolder.recyclerview.setLayoutManager(linearLayoutManager1);
        List<RouteChildModel> models = new ArrayList<>();
        for (MyLineListResponse.UserInfo userInfo : item.lineUserInfoVoList){
            RouteChildModel routeChildModel = new RouteChildModel();
            routeChildModel.iamgeUrl = userInfo.imageUrl;
            routeChildModel.nickName = userInfo.username;
            routeChildModel.type = 2;
            models.add(routeChildModel);
        }

        // One invite slot always follows the riders, and a second is added when the list holds
        // fewer than three entries. Traced: 0 riders give 2 entries, 1 rider gives 3, and 2 or
        // more riders give the riders plus one.
        models.add(new RouteChildModel("邀请其他朋友","",3));

        if (models.size() < 3){
            models.add(new RouteChildModel("邀请其他朋友","",3));
        }

        LineStopUserV4Adapter routeChildAdapter = new LineStopUserV4Adapter(context,models);
        viewHolder.recyclerview.setAdapter(routeChildAdapter);
        // The listener ignores the position, so whichever strip item reports a click starts the
        // same share of this line's id and invite code.
        routeChildAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                //分享邀请
                WxShareHelper.shareRoute(context,"",item.lineId,item.shareInviteCode);
            }
        });

        //跳转线路详情
        viewHolder.lineStatusTv.setOnClickListener(new View.OnClickListener() {
            // Opens the carpool detail for type "0" or multi-rider lines, and the chartered detail
            // for single-rider type "1" lines. Any other type does nothing.
            @Override
            public void onClick(View v) {
                if ("0".equals(item.allType) || item.lineUserInfoVoList.size() > 1){
                    CarpoolRouteDetailActivity.startWithLineId(context,item.lineId);
                }else if ("1".equals(item.allType)){
                    CharteredDetailActivity.startWithLineId(context,item.lineId);
                }
            }
        });

        //司机信息
        if (item.lineDriverVo != null){

            //司机名字
            String username = item.lineDriverVo.realName;
            // Shows only the first character of the driver's real name followed by getSexStr().
            // lineStatusTv then shows the plate and model joined with the car colour.
            viewHolder.driverNameTv.setText(username.charAt(0) + item.lineDriverVo.getSexStr());
            //司机头像
            DeviceUtils.displayAvatar(item.lineDriverVo.userImgUrl,viewHolder.headIv);
            //司机车牌
            StringBuilderUtils.setJoinedText(new StringBuilder(item.lineDriverVo.carNum + "  " + item.lineDriverVo.carModel + "·"),
                    item.lineDriverVo.carColor,viewHolder.lineStatusTv);
        }else {
            // With no driver, the status text, name and avatar are reset to fixed text and a
            // drawable, so a recycled row keeps none of another line's driver.
            viewHolder.lineStatusTv.setText("匹配中");
            viewHolder.driverNameTv.setText("乐行接送员");
            viewHolder.headIv.setImageResource(R.drawable.v4_detail_driver_head_bg);
        }

        // Status "3": the panel shows unless the current user's order status is "1". myOrderStats
        // stays "" when the user is not a rider, which counts as not "1". With no applicant
        // images, the panel still shows the empty-state text and hides all three avatars.
        if ("3".equals(item.lineStatus)){
            //显示申请接送员头像
            viewHolder.drHeadRl.setVisibility(View.VISIBLE);
            viewHolder.drHeadLineView.setVisibility(View.VISIBLE);

            String myOrderStats = "";

            for (MyLineListResponse.UserInfo userInfo : item.lineUserInfoVoList) {
                if (userId.equals(userInfo.userId)) {
                    myOrderStats = userInfo.orderStatus;
                    break;
                }
            }
            if (!"1".equals(myOrderStats)) {

                if (item.applyDrHeadImages != null && item.applyDrHeadImages.size() > 0) {
                    // The text counts the whole image list, but at most its first three entries
                    // become avatars. For example, five applicants show 5 with three avatars.
                    viewHolder.drNumTv.setText(item.applyDrHeadImages.size() + "位接送员正在申请为您服务，点击查看");

                    if (item.applyDrHeadImages.size() > 0) {
                        viewHolder.dr_head1_iv.setVisibility(View.VISIBLE);
                        DeviceUtils.displayAvatar(item.applyDrHeadImages.get(0), viewHolder.dr_head1_iv);
                    }else{
                        viewHolder.dr_head1_iv.setVisibility(View.GONE);
                    }

                    if (item.applyDrHeadImages.size() > 1) {
                        viewHolder.dr_head2_iv.setVisibility(View.VISIBLE);
                        DeviceUtils.displayAvatar(item.applyDrHeadImages.get(1), viewHolder.dr_head2_iv);
                    }else{
                        viewHolder.dr_head2_iv.setVisibility(View.GONE);
                    }

                    if (item.applyDrHeadImages.size() > 2) {
                        viewHolder.dr_head3_iv.setVisibility(View.VISIBLE);
                        DeviceUtils.displayAvatar(item.applyDrHeadImages.get(2), viewHolder.dr_head3_iv);
                    }else{
                        viewHolder.dr_head3_iv.setVisibility(View.GONE);
                    }
                }else{
                    viewHolder.drNumTv.setText("暂无接送员申请路线");
                    viewHolder.dr_head1_iv.setVisibility(View.GONE);
                    viewHolder.dr_head2_iv.setVisibility(View.GONE);
                    viewHolder.dr_head3_iv.setVisibility(View.GONE);
                }

                // Tapping the panel opens the driver request list for this line.
                viewHolder.dr_head_rls.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppH5Activity.startDriverRequestList(context, 1,item.lineId);
                    }
                });
            }else{
                viewHolder.drHeadRl.setVisibility(View.GONE);
                viewHolder.drHeadLineView.setVisibility(View.GONE);
            }
        }else if ("4".equals(item.lineStatus) || "5".equals(item.lineStatus)){
            // Statuses "4" and "5" also hide the panel for order status "6". Unlike status "3",
            // they hide it entirely when no applicant images exist.
            String myOrderStats = "";

            for (MyLineListResponse.UserInfo userInfo : item.lineUserInfoVoList){
                if (userId.equals(userInfo.userId)){
                    myOrderStats = userInfo.orderStatus;
                    break;
                }
            }

            if (!"1".equals(myOrderStats) && !"6".equals(myOrderStats)){

                if (item.applyDrHeadImages != null && item.applyDrHeadImages.size() > 0){
                    viewHolder.drHeadRl.setVisibility(View.VISIBLE);
                    viewHolder.drHeadLineView.setVisibility(View.VISIBLE);
                    viewHolder.drNumTv.setText(item.applyDrHeadImages.size() + "位接送员正在申请为您服务，点击查看");

                    if (item.applyDrHeadImages.size() > 0){
                        viewHolder.dr_head1_iv.setVisibility(View.VISIBLE);
                        DeviceUtils.displayAvatar(item.applyDrHeadImages.get(0),viewHolder.dr_head1_iv);
                    }else{
                        viewHolder.dr_head1_iv.setVisibility(View.GONE);
                    }

                    if (item.applyDrHeadImages.size() > 1){
                        viewHolder.dr_head2_iv.setVisibility(View.VISIBLE);
                        DeviceUtils.displayAvatar(item.applyDrHeadImages.get(1),viewHolder.dr_head2_iv);
                    }else{
                        viewHolder.dr_head2_iv.setVisibility(View.GONE);
                    }

                    if (item.applyDrHeadImages.size() > 2){
                        viewHolder.dr_head3_iv.setVisibility(View.VISIBLE);
                        DeviceUtils.displayAvatar(item.applyDrHeadImages.get(2),viewHolder.dr_head3_iv);
                    }else{
                        viewHolder.dr_head3_iv.setVisibility(View.GONE);
                    }

                    viewHolder.dr_head_rls.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppH5Activity.startDriverRequestList(context, 1,item.lineId);
                        }
                    });
                }else {
                    viewHolder.drHeadRl.setVisibility(View.GONE);
                    viewHolder.drHeadLineView.setVisibility(View.GONE);
                }
            }else{
                viewHolder.drHeadRl.setVisibility(View.GONE);
                viewHolder.drHeadLineView.setVisibility(View.GONE);
            }
        }else{
            // Every other status hides the panel and drHeadLineView.
            viewHolder.drHeadRl.setVisibility(View.GONE);
            viewHolder.drHeadLineView.setVisibility(View.GONE);
        }

    }

    /**
     * Keeps both references as given; the list is not copied.
     */
    public MyLineV4Adapter(Context context, List<MyLineListResponse.Line> lines){
        this.context = context;
        this.lines = lines;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return lines != null ? lines.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself. Row clicks go to
        // this adapter.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_v4_myline_item, viewGroup, false);
        v.setOnClickListener(this);
        ViewHolder holder = new ViewHolder(v);

        return holder;
    }

    /**
     * Its fields are package-private, which lets the binding class in this package assign them.
     * ButterKnife.bind in the constructor fills them before any onBindViewHolder call.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.node_progress)
        NodeProgressView nodeProgress;
        @BindView(R.id.recyclerview)
        RecyclerView recyclerview;
        @BindView(R.id.stop_recyclerview)
        RecyclerView stopRecyclerview;
        @BindView(R.id.line_status_tv)
        TextView lineStatusTv;
        @BindView(R.id.driver_name_tv)
        TextView  driverNameTv;
        @BindView(R.id.driver_head_iv)
        ImageView headIv;

        @BindView(R.id.dr_head1_iv)
        ImageView dr_head1_iv;
        @BindView(R.id.dr_head2_iv)
        ImageView dr_head2_iv;
        @BindView(R.id.dr_head3_iv)
        ImageView dr_head3_iv;
        @BindView(R.id.dr_head_rl)
        RelativeLayout drHeadRl;

        @BindView(R.id.dr_head_rls)
        RelativeLayout dr_head_rls;
        @BindView(R.id.dr_num_tv)
        TextView  drNumTv;
        @BindView(R.id.dr_head_line_view)
        View drHeadLineView;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
