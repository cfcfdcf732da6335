/*
 * Shows and edits the people assigned to one group, laid out as a fixed grid of fourteen slots,
 * for the group whose id comes from the intent extra group_id. The member request fills the slots
 * through MembersHandler, which also hides editing for non-administrators and sets the group
 * conversation's pin state. Tapping sureImg turns on edit mode, and each pick delivered to
 * memberHandler overwrites one slot. The confirm button sends the comma-joined slot uids through
 * InviteMembersRequest. On success, SubmitHandler reloads the group info for GroupInfoHandler,
 * sends a group message, updates the pin and closes the screen.
 */
package com.tallanex.mobile.ui;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.MemberGridAdapter;
import com.tallanex.mobile.api.GroupMembersRequest;
import com.tallanex.mobile.api.GroupUserTask;
import com.tallanex.mobile.api.InviteMembersRequest;
import com.tallanex.mobile.model.MembersModel;
import com.tallanex.mobile.model.SendMessage;
import com.tallanex.mobile.model.UsreModel;
import com.tallanex.mobile.view.MyGridView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/*
接送人选择
 */
public class ScheduleActivity extends BaseActivity implements View.OnClickListener {

	/*头像列表*/
	private MyGridView gridView;
	/**
	 * Each request reports back through its own Handler, set in onCreate; those handlers hold this
	 * activity weakly and drop the message once it has been collected.
	 */
	private GroupUserTask groupRequest;
	private GroupMembersRequest membersRequest;
	private InviteMembersRequest submitRequest;

	private ImageView  sureImg;
	private LinearLayout settingLayout;
	private MemberGridAdapter memberAdapter;
	private Button cancelBtn;
	private Button sureBtn;

	/**
	 * Static reference set in onCreate to the most recently created instance.
	 */
	public static ScheduleActivity  instance = null;
	/**
	 * Slot list shared by reference with the adapter; memberHandler, applyMembers and both uid
	 * joins index into it, so its size sets how many uids are submitted.
	 */
	public List<MembersModel> members = new ArrayList<MembersModel>();

	/**
	 * Static so the static handlers can read it; each new instance overwrites it in onCreate.
	 */
	static String  groupId;

	/**
	 * Set only by memberHandler; the confirm button refuses to submit until at least one pick has
	 * arrived.
	 */
	private boolean  membersChanged = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule);

		sureImg = (ImageView)findViewById(R.id.schedule_sure_img);
		sureImg.setFocusableInTouchMode(true);
		settingLayout = (LinearLayout)findViewById(R.id.activity_sechdule_setting);
		// Edit controls stay hidden and the grid stays unclickable until sureImg is tapped.
		settingLayout.setVisibility(View.GONE);

		gridView = (MyGridView)findViewById(R.id.gridview);
		gridView.setEnabled(false);
		cancelBtn = (Button)findViewById(R.id.schedule_cancel_btn);
		cancelBtn.setVisibility(View.GONE);
		sureBtn = (Button)findViewById(R.id.info_sure_btn);
		sureBtn.setVisibility(View.GONE);

		membersRequest = new GroupMembersRequest();
		membersRequest.setHandler(new MembersHandler(this));

		submitRequest = new InviteMembersRequest();
		submitRequest.setHandler(new SubmitHandler(this));

		groupRequest = new GroupUserTask();
		groupRequest.setHandler(new GroupInfoHandler(this));

		sureImg.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		sureBtn.setOnClickListener(this);

		gridView.setOnItemClickListener(new ScheduleMemberClickListener(this));

		instance = this;

		groupId = this.getIntent().getStringExtra("group_id");

		// Fourteen empty placeholders exist before any reply, so the grid shows fourteen slots at
		// once and later writes by index (memberHandler, applyMembers) always have a target.
		for (int i = 0; i < 14; i++){
			MembersModel member = new MembersModel();
			members.add(member);
		}

		memberAdapter = new MemberGridAdapter(this, members);
		gridView.setAdapter(memberAdapter);

		// Whichever reply arrives, MembersHandler hides this loading dialog.
		membersRequest.requestMembers(groupId);
		showLoading("正在获取日程,请稍后...", false);
	}


	static class MembersHandler extends Handler {
		private WeakReference<ScheduleActivity> activityRef;

		public MembersHandler(ScheduleActivity activity) {
			activityRef = new WeakReference<ScheduleActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ScheduleActivity activity = activityRef.get();	

			if (activity == null) {
				return;
			}

			activity.hideLoading();
			// what 101 carries the member list under data; any other value shows the ERRORMSG text
			// through showLoading instead.
			if (msg.what == 101) {
				ArrayList<MembersModel> members = msg.getData().getParcelableArrayList("data");
				// A missing isAdministrator key reads as 0, which hides the edit entry just like
				// an explicit non-admin value.
				hideSureIfNotAdmin(activity, msg);
				activity.applyMembers(members);

			} else {
				activity.hideLoading();
				String messageText = msg.getData().getString(
						"ERRORMSG");
				activity.showLoading(messageText, true);
			}

			super.handleMessage(msg);
		}
	}

	/**
	 * Any value other than exactly 1 hides sureImg, so only administrators can reach edit mode.
	 */
	static void hideSureIfNotAdmin(ScheduleActivity activity, Message msg) {
		if (1 != msg.getData().getInt("isAdministrator", 0)) {
			activity.sureImg.setVisibility(View.GONE);
		}
	}

	static class SubmitHandler extends Handler {
		private WeakReference<ScheduleActivity> activityRef;

		public SubmitHandler(ScheduleActivity activity) {
			activityRef = new WeakReference<ScheduleActivity>(activity);
		}

		@SuppressLint("UseValueOf")
		@Override
		public void handleMessage(Message msg) {
			ScheduleActivity  activity = activityRef.get();	
			if (activity == null) {
				return;
			}

			activity.hideLoading();
			if (msg.what == 101) {

				// The group info is reloaded after a successful submit so that GroupInfoHandler
				// can refresh the cached group.
				final String groupID = groupId;
				activity.groupRequest.loadGroupUser(groupID);

				/*构造消息*/
				SendMessage tmpMessage = new SendMessage(groupId.getBytes());

				// The message, built from the group id's bytes, goes to the group conversation;
				// both callbacks are empty, so its result is ignored and finish does not wait for
				// it.
				RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.GROUP, groupId, tmpMessage, "", "", new RongIMClient.SendMessageCallback() {
					@Override
					public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

					}

					@Override
					public void onSuccess(Integer integer) {

					}
				});

				// The pin state is recomputed from the slots just submitted, before the screen
				// closes.
				activity.updateConversationTop();
				activity.finish();

			} else {
				String messageText = msg.getData().getString("ERRORMSG");
				activity.hideLoading();
				activity.showLoading(messageText, true);
			}

			super.handleMessage(msg);
		}
	}

	/*更新群组信息的Handler*/
	static class GroupInfoHandler extends Handler {
		private WeakReference<ScheduleActivity> activityRef;
		public GroupInfoHandler(ScheduleActivity activity) {
			this.activityRef = new WeakReference<ScheduleActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ScheduleActivity  activity = activityRef.get();	
			if (activity == null) {
				return;
			}

			if (msg.what == 101) {
				UsreModel group = (UsreModel) msg.getData().get("data");
				// The avatar Uri is null when url is null; otherwise the url is parsed.
				RongIM.getInstance().refreshGroupInfoCache(new Group(group.id, group.name, group.url == null ? null : Uri.parse(group.url)));
			} 

			super.handleMessage(msg);
		}
	}

	/** SelectMemberActivity sends the picked member here: obj the MembersModel, arg1 the slot. */
	Handler memberHandler;

	public ScheduleActivity(){
		// Pick handler: the uid, photo and name of slot arg1 are replaced, and arg1 must be 0 to
		// 13. A nickname of 接送人置空 clears the name but still copies uid and photo. Example: arg1 3
		// with nickname 接送人置空 leaves slot 3 with the new uid and an empty name.
		memberHandler = new Handler(){
			public void handleMessage(Message msg) {
				MembersModel model = (MembersModel)msg.obj;
				int  position = msg.arg1;
				membersChanged = true;
				ScheduleActivity.this.members.get(position).uid = model.uid;
				ScheduleActivity.this.members.get(position).photo = model.photo;
				ScheduleActivity.this.members.get(position).name = "接送人置空".equals(model.nickname) ? "" : model.nickname;
				ScheduleActivity.this.memberAdapter.setMembers(ScheduleActivity.this.members);
				ScheduleActivity.this.memberAdapter.notifyDataSetChanged();
			};
		};
	}

	/**
	 * Joins every slot uid with commas, e.g. uids 7 and 12 give "7,12". uids stays null only when
	 * members is empty. If the string contains the current user's id the group conversation is
	 * pinned, otherwise unpinned, and each branch calls setConversationToTop only when the current
	 * state differs.
	 */
	private void updateConversationTop() {
		String uids = null;
		for(int i = 0; i < members.size(); i++){
			if (i == 0) {
				uids = members.get(0).uid;
			} else {
				uids =  uids + "," + members.get(i).uid;
			}
		}

		if (uids != null
				&& uids.contains(BaseApplication.getInstance().getUserConfig().getUserId())) {
			RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback<Conversation>() {
				@Override
				public void onSuccess(Conversation conversation) {
					if (conversation != null && !conversation.isTop()) {
						RongIM.getInstance().getRongIMClient().setConversationToTop(Conversation.ConversationType.GROUP, groupId, true);
					}
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {

				}
			});
		} else {
			RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback<Conversation>() {
				@Override
				public void onSuccess(Conversation conversation) {
					if (conversation != null && conversation.isTop()) {
						RongIM.getInstance().getRongIMClient().setConversationToTop(Conversation.ConversationType.GROUP, groupId, false);
					}
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {

				}
			});
		}
	}


	/**
	 * Slots past the loaded list keep their previous contents; an empty list still refreshes the
	 * adapter and the pin state.
	 */
	public void applyMembers(List<MembersModel> loadedMembers)
	{
		// Copies by index into the existing slots; members beyond the fourteenth are not shown.
		if (loadedMembers.size() > 0) {
			for(int i = 0; i < loadedMembers.size() && i < members.size(); i++){
				members.get(i).name = loadedMembers.get(i).name;
				members.get(i).photo = loadedMembers.get(i).photo;
				members.get(i).uid = loadedMembers.get(i).uid;
			}
		}

		this.memberAdapter.setMembers(members);
		this.memberAdapter.notifyDataSetChanged();

		updateConversationTop();
	}

	@Override
	public void onClick(View v) {
		// Enters edit mode: the grid accepts clicks, the adapter draws its pressed state, and
		// confirm and cancel appear.
		if (v == this.sureImg) {
			gridView.setEnabled(true);
			memberAdapter.setPressed(true);
			memberAdapter.notifyDataSetChanged();
			settingLayout.setVisibility(View.VISIBLE);
			cancelBtn.setVisibility(View.VISIBLE);
			sureBtn.setVisibility(View.VISIBLE);
		} else if (v == this.cancelBtn) {
			finish();
		} else if (v == this.sureBtn) {
			if (!membersChanged) {
				showToast("请选择人员");
				return;
			}

			// Same comma join as updateConversationTop, so all fourteen slots, picked or not, are
			// submitted in slot order.
			String uids = null;
			for(int i = 0; i < members.size(); i++){
				if (i == 0) {
					uids = members.get(0).uid;
				} else {
					uids =  uids + "," + members.get(i).uid;
				}
			}

			submitRequest.inviteMembers(uids, groupId);
			showLoading("正在提交信息,请稍后...", false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page name must match the one in onResume so the begin and end events pair up.
		TalkingDataSDK.onPageEnd(this, "接送日程");
	}
	@Override
	protected void onResume() {
		super.onResume();
		TalkingDataSDK.onPageBegin(this, "接送日程");
	}
}
