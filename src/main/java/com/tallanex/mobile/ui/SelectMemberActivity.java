/*
 * Loads a group's members for "groupid" and lists them with one extra placeholder entry appended
 * at the end. On confirm, it sends the selected member to ScheduleActivity.instance.memberHandler,
 * carrying the "tag" extra in arg1, and then finishes. The member request is started in onCreate
 * behind a loading indicator, which MemberListHandler hides when the reply arrives. selectedMember
 * is package-visible and is read only on confirm; nothing in this class assigns it.
 */
package com.tallanex.mobile.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.MemberSelectAdapter;
import com.tallanex.mobile.api.GroupInfoTask;
import com.tallanex.mobile.model.GroupInfoModel;
import com.tallanex.mobile.model.MembersModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Member picker for a group; the chosen member is sent straight to ScheduleActivity's handler
 * instead of being returned as an activity result.
 */
public class SelectMemberActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * 返回按钮
	 */
	private ImageView backImg;
	/**
	 * 确定按钮
	 */
	private ImageView sureImg;
	/**
	 * 群组成员列表
	 */
	private ListView memberListView;
	/**
	 * 适配器
	 */
	MemberSelectAdapter memberAdapter;
	/**
	 * 群组成员列表
	 */
	List<MembersModel> members = new ArrayList<MembersModel>();

	/**
	 * 群组成员网络请求
	 */
	private GroupInfoTask memberLoader;
	/**
	 * 选中的成员
	 */
	MembersModel selectedMember;

    /**
     * From the "tag" intent extra, defaulting to 0; it is forwarded as arg1 so the receiving
     * handler can tell which caller asked.
     */
    private int sourceTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectmember);
		// 初始化网络
		memberLoader = new GroupInfoTask();
		// The handler holds this activity weakly, so a late reply after destruction is dropped.
		memberLoader.setHandler(new MemberListHandler(SelectMemberActivity.this));
		memberAdapter = new MemberSelectAdapter(this, members);
		backImg = (ImageView) findViewById(R.id.select_back_img);
		sureImg = (ImageView) findViewById(R.id.select_sure_img);
		memberListView = (ListView) findViewById(R.id.select_listview);
		// 设置适配器
		memberListView.setAdapter(memberAdapter);
		backImg.setOnClickListener(SelectMemberActivity.this);
		sureImg.setOnClickListener(SelectMemberActivity.this);
		memberListView
				.setOnItemClickListener(new MemberSelectItemClickListener(
						SelectMemberActivity.this));
		String groupid = getIntent().getStringExtra("groupid");
        sourceTag = getIntent().getIntExtra("tag",0);
		memberLoader.loadGroupInfo(groupid);
		// The indicator stays up until MemberListHandler calls hideLoading.
		showLoading(getString(R.string.load_data_prompt),false);
	}

	@Override
	protected void onPause() {
		super.onPause();
        TalkingDataSDK.onPageEnd(this, "选择成员");
	}

	@Override
	protected void onResume() {
		super.onResume();
		TalkingDataSDK.onPageBegin(this, "选择成员");
	}

	/**
	 * Does nothing while the list is empty; otherwise it resends the shared list to the adapter
	 * and refreshes it.
	 */
	public void refreshMembers(){
		if(members.size()>0){
			memberAdapter.setData(members,-1);
			memberAdapter.notifyDataSetChanged();
		}
	}

	static class MemberListHandler extends Handler{
		
		private WeakReference<SelectMemberActivity> activityRef;
		
		public MemberListHandler(SelectMemberActivity context) {
			activityRef = new WeakReference<SelectMemberActivity>(context);
		}
		@Override
		public void handleMessage(Message msg) {
			SelectMemberActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			activity.hideLoading();
			if (msg.what == 101) {
				GroupInfoModel groupInfoModel = (GroupInfoModel) msg.getData().get("data");
				// If the reply has no member list, nothing is added and the list stays empty.
				// Otherwise the real members come first and the placeholder is always added last.
				if(groupInfoModel.list!=null){
					activity.members.addAll(groupInfoModel.list);
					MembersModel membersModel  = new MembersModel();
					// The placeholder has an empty uid and photo, so picking it sends a member
					// with no id.
					membersModel.uid = "";
					membersModel.nickname = "接送人置空";
					membersModel.photo="";
					activity.members.add(membersModel);
					activity.refreshMembers();
				}
			}else{
				activity.hideLoading();
				// The error text is shown through showLoading, with true instead of the false used
				// when loading starts.
				activity.showLoading(msg.getData().getString("ERRORMSG"),true);
			}
			super.handleMessage(msg);
		}

	}
	
	@Override
	public void onClick(View view) {
		// Back has an empty branch, so it falls through to finish().
		if (view == backImg) {
		} else if (view == sureImg) {  //点击确定按钮
			// Without a selection, a toast is shown and the page stays open.
			if(selectedMember==null){
				showToast(getString(R.string.select_member_select_one));
				return;
			}
            Message msg = new Message();
            msg.obj = selectedMember;
            // The receiver gets the member in obj and the caller tag in arg1; this depends on
            // ScheduleActivity.instance being set.
            msg.arg1 = sourceTag;
            (ScheduleActivity.instance.memberHandler).sendMessage(msg);
		} else {
			// Clicks from any other view return without finishing.
			return;
		}

        finish();
	}
}
