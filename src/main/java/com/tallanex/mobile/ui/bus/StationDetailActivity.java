/*
 * Shows one bus station's details for the group and station ids passed as intent extras, and lets
 * the user choose that station. Each onResume sends StationDetailApi a detail request and shows a
 * loading prompt. StationDetailHandler hands the reply to bindDetail, which fills the views and
 * picks the admin or member layout. Confirming the choose dialog sends StationActionApi a request,
 * and its reply, through ChooseStationHandler, disables the button. Member grid taps go to
 * StationItemClickListener, which reads the detailModel stored by bindDetail.
 */
package com.tallanex.mobile.ui.bus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.MemberAdapter;
import com.tallanex.mobile.adapter.bus.TimeDetailAdapter;
import com.tallanex.mobile.api.bus.StationActionApi;
import com.tallanex.mobile.api.bus.StationDetailApi;
import com.tallanex.mobile.dialog.TwoButtonDialog;
import com.tallanex.mobile.model.bus.StationDetailModel;
import com.tallanex.mobile.view.MyGridView;
import com.tallanex.mobile.view.MyListView;

import java.lang.ref.WeakReference;

public class StationDetailActivity extends BaseActivity implements View.OnClickListener {
    private Button chooseButton;
    private ImageView backView;
    private StationActionApi choosePresenter;
    private String groupId;
    private MyGridView memberGrid;
    private LinearLayout memberLayout;
    /**
     * Set by bindDetail and read by StationItemClickListener; null until the first detail reply
     * arrives.
     */
    StationDetailModel detailModel;
    private TextView schoolNameView;
    private TextView lineNameView;
    private TextView offStationView;
    private TextView onStationView;
    private MyListView onDetailList;
    private MyListView offDetailList;
    private StationDetailApi stationPresenter;
    private String stationId;
    private TextView titleView;

    /**
     * Handles the choose reply; the weak reference lets the activity be collected while a request
     * is pending, and the message is then ignored.
     */
    static class ChooseStationHandler extends Handler {
        private WeakReference<StationDetailActivity> activityRef;

        public ChooseStationHandler(StationDetailActivity stationDetailActivity) {
            this.activityRef = new WeakReference<>(stationDetailActivity);
        }

        @Override
        public void handleMessage(Message message) {
            StationDetailActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            activity.hideLoading();
            // On 101 the button takes the same disabled, already-selected look that bindDetail
            // applies when the station matches; otherwise the ERRORMSG text is shown.
            if (message.what == 101) {
                activity.chooseButton.setEnabled(false);
                activity.chooseButton.setBackgroundResource(R.drawable.btn_sure_pressed_img);
                activity.chooseButton.setText(activity.getString(R.string.stationdetail_select_stationed));
            } else {
                activity.hideLoading();
                activity.showLoading(message.getData().getString("ERRORMSG"), true);
            }
            super.handleMessage(message);
        }
    }

    /**
     * Handles the detail reply, which carries a StationDetailModel under the data key.
     */
    static class StationDetailHandler extends Handler {
        private WeakReference<StationDetailActivity> activityRef;

        public StationDetailHandler(StationDetailActivity stationDetailActivity) {
            this.activityRef = new WeakReference<>(stationDetailActivity);
        }

        @Override
        public void handleMessage(Message message) {
            StationDetailActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            activity.hideLoading();
            if (message.what == 101) {
                StationDetailActivity.bindDetail(activity, (StationDetailModel) message.getData().get("data"));
            } else {
                activity.hideLoading();
                activity.showLoading(message.getData().getString("ERRORMSG"), true);
            }
            super.handleMessage(message);
        }
    }

    /**
     * Fills the screen from one detail reply. It only ever disables the choose button and never
     * enables it, so the button keeps whatever state earlier replies left.
     */
    static void bindDetail(StationDetailActivity activity, StationDetailModel stationDetailModel) {
        activity.detailModel = stationDetailModel;
        // The station id from the intent is compared with the reply's stationId; for example,
        // sblsId "7" and stationId "7" show the button as already selected.
        if (activity.stationId.equals(stationDetailModel.stationId)) {
            activity.chooseButton.setEnabled(false);
            activity.chooseButton.setBackgroundResource(R.drawable.btn_sure_pressed_img);
            activity.chooseButton.setText(activity.getString(R.string.stationdetail_select_stationed));
        }
        activity.schoolNameView.setText(stationDetailModel.schoolName);
        activity.lineNameView.setText(stationDetailModel.sbgName);
        activity.titleView.setText(stationDetailModel.name);
        // The model must include detail with both onDetail and offDetail, since their locations
        // and time lists are read without null checks.
        activity.onStationView.setText(stationDetailModel.detail.onDetail.location);
        activity.offStationView.setText(stationDetailModel.detail.offDetail.location);
        activity.onDetailList.setAdapter(new TimeDetailAdapter(activity, stationDetailModel.detail.onDetail.timeDetailModels));
        activity.offDetailList.setAdapter(new TimeDetailAdapter(activity, stationDetailModel.detail.offDetail.timeDetailModels));
        // Admins see the member grid instead of the choose button, and the early return skips the
        // settings below. The grid gets its adapter only here, so member taps can only happen
        // after detailModel is set.
        if (stationDetailModel.isAdmin) {
            activity.memberLayout.setVisibility(View.VISIBLE);
            activity.chooseButton.setVisibility(View.GONE);
            activity.memberGrid.setAdapter(new MemberAdapter(BaseApplication.getContext(), stationDetailModel.list));
            return;
        }
        activity.memberLayout.setVisibility(View.GONE);
        activity.chooseButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_station);
        // Both ids come from the extras written by start; the detail and choose requests pass them
        // in this order.
        this.groupId = getIntent().getStringExtra("sbgId");
        this.stationId = getIntent().getStringExtra("sblsId");
        // Each task gets its handler before any request is made, whether from onResume or from the
        // dialog.
        this.stationPresenter = new StationDetailApi();
        this.stationPresenter.setHandler(new StationDetailHandler(this));
        this.choosePresenter = new StationActionApi();
        this.choosePresenter.setHandler(new ChooseStationHandler(this));
        this.backView = (ImageView) findViewById(R.id.title_back_img);
        this.titleView = (TextView) findViewById(R.id.title_tv);
        this.schoolNameView = (TextView) findViewById(R.id.school_bus_station_school_name);
        this.lineNameView = (TextView) findViewById(R.id.school_bus_station_line_name);
        this.memberLayout = (LinearLayout) findViewById(R.id.station_member_layout);
        this.memberGrid = (MyGridView) findViewById(R.id.station_member_gridview);
        this.onStationView = (TextView) findViewById(R.id.activity_station_on_car_station);
        this.offStationView = (TextView) findViewById(R.id.activity_station_off_car_station);
        this.onDetailList = (MyListView) findViewById(R.id.ondetail_listview);
        this.offDetailList = (MyListView) findViewById(R.id.offdetail_listview);
        this.chooseButton = (Button) findViewById(R.id.activity_station_choose_btn);
        this.chooseButton.setOnClickListener(this);
        this.backView.setOnClickListener(this);
        // Grid taps go to StationItemClickListener, which opens the tapped member's info.
        this.memberGrid.setOnItemClickListener(new StationItemClickListener(this));
    }

    /**
     * The first string is stored as sbgId and read back as groupId, and the second as sblsId, read
     * back as stationId, so callers must pass them in that order.
     */
    public static void start(Activity activity, String str, String str2) {
        Intent intent = new Intent(activity, StationDetailActivity.class);
        intent.putExtra("sbgId", str);
        intent.putExtra("sblsId", str2);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        if (view == this.chooseButton) {
            // The choice is confirmed first: the request goes out only from onConfirm, and cancel
            // does nothing.
            new TwoButtonDialog(this, "", getString(R.string.common_dialog_confirm), getString(R.string.stationdetail_select_station_getoff_confirm), false, new TwoButtonDialog.TwoButtonDialogListener() {
                @Override
                public void cancel() {
                }

                @Override
                public void onConfirm() {
                    StationDetailActivity.this.choosePresenter.requestStation(StationDetailActivity.this.groupId, StationDetailActivity.this.stationId);
                    // The loading prompt stays until ChooseStationHandler calls hideLoading.
                    StationDetailActivity.this.showLoading(StationDetailActivity.this.getString(R.string.submit_data_prompt), false);
                }
            }).show();
        } else if (view == this.backView) {
            finish();
        }
    }

    /**
     * Ends the page timing that onResume starts under the same page name.
     */
    @Override
    protected void onPause() {
        super.onPause();
        TalkingDataSDK.onPageEnd(this, "站点详情");
    }

    /**
     * The detail is fetched on every resume, so the screen refreshes after returning from another
     * page; StationDetailHandler clears the loading prompt when the reply arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        TalkingDataSDK.onPageBegin(this, "站点详情");
        this.stationPresenter.requestStationDetail(this.groupId, this.stationId);
        showLoading(getString(R.string.load_data_prompt), false);
    }
}
