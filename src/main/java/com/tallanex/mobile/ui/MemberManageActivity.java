/*
 * Shows a group's members and loads them from one of two services, chosen by the static from
 * value. Bus groups use groupInfoPresenter and also fill a leveled list; other groups use
 * memberPresenter with groupId. onCreate builds every presenter with its handler, and onResume
 * re-reads from and calls loadData. A success handler stores the returned model and calls
 * showMembers to rebuild the adapters. Replies to removal and admin transfer go to RefreshHandler,
 * which reloads on success. Each handler holds the activity weakly and shows a failure's text
 * through showLoading.
 */
package com.tallanex.mobile.ui;

import app.view.common.base.StringBuilderUtils;
import com.tallanex.mobile.adapter.MemberAdapter;
import com.tallanex.mobile.adapter.MemberLevelAdapter;
import com.tallanex.mobile.api.GroupInfoTask;
import com.tallanex.mobile.api.GroupMemberAddTask;
import com.tallanex.mobile.api.RemoveFriendFromGroupRequest;
import com.tallanex.mobile.api.bus.SbgGroupInfoApi;
import com.tallanex.mobile.api.bus.SbgTransferApi;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.JourneyEvent;
import com.tallanex.mobile.util.AppHelper;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.model.GroupInfoModel;
import com.tallanex.mobile.model.MembersModel;
import com.tallanex.mobile.model.bus.SbgGroupInfoModel;
import com.tallanex.mobile.model.comparator.MemberComparator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MemberManageActivity extends BaseActivity {
    private GridView memberGrid;
    private ImageView backImg;
    private GroupInfoTask memberPresenter;

    /**
     * Set by showManageDialog each time the member action sheet opens.
     */
    Dialog dialog;
    GroupMemberAddTask managePresenter;
    RemoveFriendFromGroupRequest removePresenter;
    SbgTransferApi adminPresenter;
    private GroupInfoModel groupInfo;
    private SbgGroupInfoModel sbgGroupInfo;
    String groupId;
    /**
     * Grid items: every member from the last load, plus one extra model tagged 1 at the end for
     * ordinary groups.
     */
    List<MembersModel> members = new ArrayList<>();
    private SbgGroupInfoApi groupInfoPresenter;//巴士群成员列表接口
    private ListView memberList;
    /**
     * Static so the static showManageDialog can read it. Every onCreate and onResume overwrites it
     * with its own intent extra.
     */
    public static String from = "chatInfo";
    /**
     * Rows for the bus-group list: the members, with typeSort 1 or 2, plus three blank rows,
     * sorted before display.
     */
    private List<MembersModel> busMembers = new ArrayList<>();

    /**
     * Receives managePresenter replies. A success shows the admin-transfer message and does not
     * reload.
     */
    static class TransferHandler extends Handler {

        private WeakReference<MemberManageActivity> activityRef;

        public TransferHandler(MemberManageActivity activity) {
            activityRef = new WeakReference<MemberManageActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MemberManageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Every reply ends the loading state first. A failure then shows ERRORMSG through
            // showLoading with the flag true.
            activity.hideLoading();
            if (msg.what == 101) {
                activity.showToast(activity.getString(R.string.member_manage_admin_transfer));
            } else {
                activity.hideLoading();
                String message = msg.getData().getString("ERRORMSG");
                activity.showLoading(message, true);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Shared by removePresenter and adminPresenter. A success reloads, which shows loading again
     * and ends in showMembers.
     */
    static class RefreshHandler extends Handler {
        private WeakReference<MemberManageActivity> activityRef;

        public RefreshHandler(MemberManageActivity activity) {
            activityRef = new WeakReference<MemberManageActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MemberManageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.hideLoading();
            if (msg.what == 101) {
                activity.loadData();
            } else {
                activity.hideLoading();
                String message = msg.getData().getString("ERRORMSG");
                activity.showLoading(message, true);
            }
            super.handleMessage(msg);
        }
    }

    static class GroupInfoHandler extends Handler {

        private WeakReference<MemberManageActivity> activityRef;

        public GroupInfoHandler(MemberManageActivity activity) {
            activityRef = new WeakReference<MemberManageActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MemberManageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.hideLoading();
            if (msg.what == 101) {
                Bundle data = msg.getData();
                activity.groupInfo = (GroupInfoModel) data.get("data");
                activity.showMembers();
            } else {
                activity.hideLoading();
                String message = msg.getData().getString("ERRORMSG");
                // When the error text equals AppHelper's message for code 3021, the screen posts
                // JourneyEvent 0 and closes instead of showing the error.
                if (AppHelper.getErrorMessage(3021).equals(message)) {
                    EventBusHelper.getInstance().post(new JourneyEvent(0));
                    activity.finish();
                } else {
                    activity.showLoading(message, true);
                }
            }
            super.handleMessage(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getStringExtra("groupid");
        from = getIntent().getStringExtra("from");//判断跳转页面的标识
        // The layout must be set before any findViewById. Only the bus layout is looked up for
        // member_listview.
        if ("busGroup".equals(from)) {
            setContentView(R.layout.layout_membermanage_v2);//巴士群管理成员列表UI页面
        } else {
            setContentView(R.layout.layout_membermanage);
        }
        managePresenter = new GroupMemberAddTask();
        managePresenter.setHandler(new TransferHandler(this));
        memberPresenter = new GroupInfoTask();
        memberPresenter.setHandler(new GroupInfoHandler(this));
        removePresenter = new RemoveFriendFromGroupRequest();
        removePresenter.setHandler(new RefreshHandler(this));
        groupInfoPresenter = new SbgGroupInfoApi();//巴士群成员列表展示页面的接口
        // Every presenter gets its handler here, before onResume makes the first loadData call.
        groupInfoPresenter.setHandler(new SbgInfoHandler(this));
        adminPresenter = new SbgTransferApi();
        adminPresenter.setHandler(new RefreshHandler(this));

        backImg = (ImageView) findViewById(R.id.title_back_img);
        TextView textTitle1 = (TextView) findViewById(R.id.title_tv);
        textTitle1.setText(getString(R.string.member_manage));
        memberGrid = (GridView) findViewById(R.id.member_gridview);
        // memberList stays null for other groups. showMembers touches it only in the bus branch.
        if ("busGroup".equals(from)) {
            memberList = (ListView) findViewById(R.id.member_listview);
        }
        backImg.setOnClickListener(new MemberManageCloseClickListener(this));
        // Only the grid gets an item listener; the bus list rows get no click handling here.
        memberGrid.setOnItemClickListener(new MemberManageItemClickListener(this));
    }

    /**
     * Receives bus-group member replies, stores them in sbgGroupInfo and rebuilds the views.
     */
    static class SbgInfoHandler extends Handler {
        private WeakReference<MemberManageActivity> activityRef;

        public SbgInfoHandler(MemberManageActivity activity) {
            activityRef = new WeakReference<MemberManageActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MemberManageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.hideLoading();
            if (msg.what == 101) {
                Bundle data = msg.getData();
                activity.sbgGroupInfo = (SbgGroupInfoModel) data.get("data");
                activity.showMembers();
            } else {
                activity.hideLoading();
                String message = msg.getData().getString("ERRORMSG");
                activity.showLoading(message, true);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Branches on from the same way showMembers does, so the request fills the model that
     * showMembers will read. Whichever handler gets the reply clears the loading indicator.
     */
    public void loadData() {
        if ("busGroup".equals(from)) {
            groupInfoPresenter.requestGroupInfo();//巴士群成员列表信息
        } else {
            memberPresenter.loadGroupInfo(groupId);
        }
        showLoading(getString(R.string.load_data_prompt),false);
    }

    /**
     * Both lists are cleared first, so a reload does not duplicate members. It reads sbgGroupInfo
     * or groupInfo depending on from, so it must run only after the matching handler has stored a
     * result.
     */
    public void showMembers() {
        members.clear();
        if ("busGroup".equals(from)) {
            members.addAll(sbgGroupInfo.list);
            busMembers.clear();
            for (MembersModel membersModel : sbgGroupInfo.list) {
                // Members with sbgAvailable 0 get typeSort 2 and all others get 1.
                // MemberComparator then orders the combined list.
                if (membersModel.sbgAvailable == 0) {//布置显示等级
                    membersModel.typeSort = 2;
                } else {
                    membersModel.typeSort = 1;
                }
                membersModel.itemType = 0;//0，普通Item
                busMembers.add(membersModel);//添加数据到 busMembers里面
            }
            // Three blank rows (itemType 1, typeSort 3, 4 and 5) are added after the real members
            // before sorting.
            MembersModel membersModel = new MembersModel();
            membersModel.typeSort = 3;
            membersModel.itemType = 1;//1，留白Item
            busMembers.add(membersModel);
            MembersModel membersModel2 = new MembersModel();
            membersModel2.typeSort = 4;
            membersModel2.itemType = 1;//1，留白Item
            busMembers.add(membersModel2);
            MembersModel membersModel3 = new MembersModel();
            membersModel3.typeSort = 5;
            membersModel3.itemType = 1;//1，留白Item
            busMembers.add(membersModel3);
            Collections.sort(busMembers, new MemberComparator());
            MemberLevelAdapter adapter = new MemberLevelAdapter(this, busMembers);
            memberList.setAdapter(adapter);
        } else {
            members.addAll(groupInfo.list);
            // One extra model tagged 1, with no member data, is added as the last grid cell.
            MembersModel membersModel = new MembersModel();
            membersModel.tag = 1;
            members.add(membersModel);
        }

        // The grid is rebuilt in both branches, so bus groups get both a grid and a list.
        MemberAdapter adapter = new MemberAdapter(this, members);
        memberGrid.setAdapter(adapter);
    }

    /**
     * 显示成员管理功能对话框
     *
     * @param membersModel
     */
    static void showManageDialog(final MemberManageActivity activity, final MembersModel membersModel) {
        View view = LayoutInflater.from(activity).inflate(
                R.layout.layout_manage_dialog, null);
        TextView manage_name_tv = (TextView) view.findViewById(R.id.manage_name_tv);
        TextView manage_change_tv = (TextView) view.findViewById(R.id.manage_change_tv);
        TextView manage_delete_tv = (TextView) view.findViewById(R.id.manage_delete_tv);
        Button manage_cancel_btn = (Button) view.findViewById(R.id.manage_cancel_btn);
        manage_name_tv.setText(membersModel.nickname);
        if ("busGroup".equals(MemberManageActivity.from)) {
            manage_change_tv.setVisibility(View.GONE);
        }
        manage_change_tv.setOnClickListener(new MemberManageTransferClickListener(activity, membersModel));//转让管理员
        manage_delete_tv.setOnClickListener(new MemberDeleteClickListener(activity, membersModel));//删除成员
        manage_cancel_btn.setOnClickListener(new MemberManageDismissClickListener(activity));
        activity.dialog = new Dialog(activity, R.style.CustomDialog);
        activity.dialog.setContentView(view);
        activity.dialog.setCancelable(false);
        Window window = StringBuilderUtils.setupDialogWindow(activity.dialog, Gravity.BOTTOM, R.style.mystyle);
        activity.dialog.show();

        // 设置宽度为屏宽、靠近屏幕底部。
        Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        // After show(), the window is widened to the display width so the bottom-anchored sheet
        // spans the screen.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = d.getWidth(); // 宽度为屏宽度
        window.setAttributes(wl);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end and page begin use the same name, so each pause closes the page view that the
        // matching resume opened.
        TalkingDataSDK.onPageEnd(this,"成员管理");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TalkingDataSDK.onPageBegin(this,"成员管理");
        // loadData runs on every resume, including the first after onCreate, so the members are
        // fetched again each time the screen comes back.
        from = getIntent().getStringExtra("from");
        loadData();
    }
}
