/*
 * Drives the settings screen of a bus carpool group chat: member grid, group name, pin and
 * do-not-disturb toggles, message clearing, the group chat entry and a QR invite dialog. Each
 * onResume asks SbgGroupInfoApi for group info, and GroupInfoHandler stores the returned model and
 * calls showGroupInfo. That method fills the views, records groupId, groupName and inviteCode, and
 * queries RongIM for the conversation's notification and pin state. Until that first reply,
 * groupModel, groupId and groupName are null, and onClick and the grid listener read them. Leaving
 * the group goes through SbgTransferApi and QuitGroupHandler, then RongIM quitGroup and a
 * JourneyEvent.
 */
package com.tallanex.mobile.fragment.bus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.BaseFragment;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.MemberAdapter;
import com.tallanex.mobile.api.bus.SbgGroupInfoApi;
import com.tallanex.mobile.api.bus.SbgTransferApi;
import com.tallanex.mobile.dialog.PayDialog;
import com.tallanex.mobile.dialog.TwoButtonDialog;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.JourneyEvent;
import com.tallanex.mobile.model.MembersModel;
import com.tallanex.mobile.model.bus.SbgGroupInfoModel;
import com.tallanex.mobile.ui.AddMemberActivity;
import com.tallanex.mobile.ui.InfoActivity;
import com.tallanex.mobile.ui.MemberManageActivity;
import com.tallanex.mobile.util.AppHelper;
import com.tallanex.mobile.util.DeviceUtils;
import com.tallanex.mobile.view.CircularImage;
import com.tallanex.mobile.view.MyGridView;
import com.tallanex.mobile.view.QRcodeDialog;

import app.util.AppUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.lang.ref.WeakReference;
import java.util.Hashtable;

public class BusGroupFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;
	private Button manageButton, logoutButton, chatButton;
	private MyGridView memberGrid;
	private ImageView topImageView, msgImageView;
	private TextView userDescText, userNameText;
	private ImageView qrImageView;
	private CircularImage userAvatar;
	private TextView clearMessageText, mmeberCountText, groupNameText,
			qrPromptText;
	private ImageView manageHelpImg, manageArrowImg, qrEntryImage;
	private LinearLayout nameLayout;

	/**
	 * Set only by GroupInfoHandler on a successful reply; null before the first load, which the
	 * chat branch of onClick checks for.
	 */
	SbgGroupInfoModel groupModel;
	/**
	 * Mirror RongIM's pin and do-not-disturb state for this group; updateTopIcon and
	 * updateMuteIcon read them to pick the pressed or normal background.
	 */
	boolean isToTop = false, disturb = false;
	/**
	 * Copied from the group model in showGroupInfo; when it is null or empty the QR dialog opens
	 * without a generated code image.
	 */
	private String inviteCode;// 拼车邀请码
	/**
	 * Pixel size of the generated QR bitmap; the pixel array has QR_WIDTH * QR_HEIGHT entries,
	 * 40000 at 200 by 200.
	 */
	private int QR_WIDTH = 200, QR_HEIGHT = 200;
	/**
	 * Filled from the model in showGroupInfo and used as the RongIM group target and as the group
	 * extra passed to other screens.
	 */
	String groupId, groupName;
	/**
	 * presenter sends the quit request and sbgInfoPresenter loads group info; each reports back
	 * through its own Handler set in initViews.
	 */
	private SbgTransferApi presenter;
	private SbgGroupInfoApi sbgInfoPresenter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across view recreation, so initViews and bindListeners run
		// once; on later calls it is detached from its old parent first, because a view with a
		// parent cannot be added to another container.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_chatinfo, null);
			initViews();
			bindListeners();
		} else {
			if (rootView.getParent() != null) {
				ViewGroup viewGroup = (ViewGroup) rootView.getParent();
				viewGroup.removeView(rootView);
			}
		}

		return rootView;
	}

	@Override
	protected void initViews() {
		// Presenters get weak-reference handlers, so their replies come back to this fragment on
		// the handler's thread without holding it alive.
		presenter = new SbgTransferApi();
		presenter.setHandler(new QuitGroupHandler(this));
		sbgInfoPresenter = new SbgGroupInfoApi();
		sbgInfoPresenter.setHandler(new GroupInfoHandler(this));

		chatButton = (Button) rootView.findViewById(R.id.chat_btn);
		chatButton.setVisibility(View.VISIBLE);
		chatButton.setText(getString(R.string.chatinfo_sbg_chat));
		rootView.findViewById(R.id.activity_chatinfo_title_layout)
				.setVisibility(View.GONE);
		rootView.findViewById(R.id.name_arrow_icon)
				.setVisibility(View.GONE);
		rootView.findViewById(R.id.activity_chatinfo_sbg_ewm_layout)
				.setVisibility(View.GONE);
		qrEntryImage = (ImageView) rootView.findViewById(R.id.sbg_ewm_img);
		mmeberCountText = (TextView) rootView
				.findViewById(R.id.chatinfo_members_tv);
		manageButton = (Button) rootView.findViewById(R.id.chatinfo_manage_btn);
		manageArrowImg = (ImageView) rootView
				.findViewById(R.id.chatinfo_manage_arrow);
		memberGrid = (MyGridView) rootView.findViewById(R.id.chatinfo_gridview);
		nameLayout = (LinearLayout) rootView
				.findViewById(R.id.chatinfo_name_layout);
		groupNameText = (TextView) rootView.findViewById(R.id.chatinfo_name_tv);
		msgImageView = (ImageView) rootView.findViewById(R.id.chatinfo_msg_img);

		topImageView = (ImageView) rootView.findViewById(R.id.chatinfo_top_img);
		manageHelpImg = (ImageView) rootView
				.findViewById(R.id.manager_help_img);
		clearMessageText = (TextView) rootView.findViewById(R.id.chatinfo_clean_tv);
		logoutButton = (Button) rootView.findViewById(R.id.logout_btn);

		logoutButton.setText(getString(R.string.logout_sbg));
	}

	/**
	 * Every button routes to onClick, which tells them apart by comparing the clicked view by
	 * identity; grid items get a separate listener.
	 */
	protected void bindListeners() {
		manageButton.setOnClickListener(this);
		qrEntryImage.setOnClickListener(this);
		msgImageView.setOnClickListener(this);
		topImageView.setOnClickListener(this);
		manageHelpImg.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		chatButton.setOnClickListener(this);
		clearMessageText.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		memberGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = null;
				// Each grid cell carries its MembersModel as a tag keyed by the item layout id;
				// tag 1 marks the add cell, which opens AddMemberActivity for this group instead
				// of a profile.
				MembersModel m = (MembersModel) view
						.getTag(R.layout.layout_chat_item);
				if (m.tag == 1) {
					// add group friend
					i = new Intent(getHostActivity(), AddMemberActivity.class);
					i.putExtra("activity_tag", "invite_carpool_friend");
					i.putExtra("groupid", groupId);
				} else {
					// Other cells look up the member at the same position in groupModel.list; with
					// no list or no uid the tap does nothing.
					if (groupModel.list != null
							&& groupModel.list.get(position).uid != null) {
						i = new Intent(getHostActivity(), InfoActivity.class);
						i.putExtra("check_uid",
								groupModel.list.get(position).uid);
					} else {
						return;
					}
				}
				startActivity(i);
			}
		});

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Group info is reloaded on every resume, so the grid and name are refreshed after
		// returning from other screens; GroupInfoHandler hides the loading prompt when the reply
		// arrives.
		sbgInfoPresenter.requestGroupInfo();
		showLoading(getString(R.string.load_data_prompt), false);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		if (v == manageButton) {
			// manage group
			Intent i = new Intent(getHostActivity(), MemberManageActivity.class);
			i.putExtra("from", "busGroup");
			i.putExtra("groupid", groupId);
			startActivity(i);
			return;
		}

		if (v == topImageView) {
			// The flag is flipped before the RongIM call and flipped back on error, so it keeps
			// matching the stored pin state; the icon is redrawn only on success.
			isToTop = !isToTop;
			RongIM.getInstance()
					.getRongIMClient()
					.setConversationToTop(Conversation.ConversationType.GROUP,
							groupId, isToTop,
							new RongIMClient.ResultCallback<Boolean>() {
								@Override
								public void onError(
										RongIMClient.ErrorCode errorCode) {
									isToTop = !isToTop;
								}

								@Override
								public void onSuccess(Boolean arg0) {
									updateTopIcon(BusGroupFragment.this);
								}
							});
			return;
		}

		if (v == msgImageView) {
			// remind flag, ignore or remind
			if (!disturb) {
				RongIM.getInstance()
						.getRongIMClient()
						.setConversationNotificationStatus(
								Conversation.ConversationType.GROUP,
								groupId,
								Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
								new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
									@Override
									public void onSuccess(
											Conversation.ConversationNotificationStatus arg0) {
										disturb = !disturb;
										updateMuteIcon(BusGroupFragment.this);
										AppUtils.showShortToast(getHostActivity(), getString(R.string.fragment_bus_gruop_set_disturb_sucess));
									}

									@Override
									public void onError(
											RongIMClient.ErrorCode arg0) {
										AppUtils.showShortToast(getHostActivity(), getString(R.string.fragment_bus_gruop_set_disturb_fail));
									}
								});
			} else {
				RongIM.getInstance()
						.getRongIMClient()
						.setConversationNotificationStatus(
								Conversation.ConversationType.GROUP,
								groupId,
								Conversation.ConversationNotificationStatus.NOTIFY,
								new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
									@Override
									public void onSuccess(
											Conversation.ConversationNotificationStatus arg0) {
										disturb = !disturb;
										updateMuteIcon(BusGroupFragment.this);
										AppUtils.showShortToast(getHostActivity(), getString(R.string.fragment_bus_gruop_disturb_sucess));
									}

									@Override
									public void onError(
											RongIMClient.ErrorCode arg0) {
										AppUtils.showShortToast(getHostActivity(), getString(R.string.fragment_bus_gruop_disturb_fail));
									}
								});
			}
			return;
		}

		TwoButtonDialog dialog;
		// This icon is shown to non-admins by showGroupInfo; the dialog only displays the help
		// title and both of its buttons do nothing.
		if (v == manageHelpImg) {
			// admin help
			dialog = new TwoButtonDialog(getHostActivity(), "", "",
					getString(R.string.manager_help_title),
					true, new TwoButtonDialog.TwoButtonDialogListener() {

						@Override
						public void onConfirm() {

						}

						@Override
						public void cancel() {

						}
					});
			dialog.show();
			return;
		}

		if (v == logoutButton) {
			// quit from group
			dialog = new TwoButtonDialog(getHostActivity(), getString(R.string.common_dialog_cancel),
					getString(R.string.common_dialog_ok),
					getString(R.string.fragment_bus_gruop_quit), false,
					new TwoButtonDialog.TwoButtonDialogListener() {

						@Override
						public void onConfirm() {
							// The quit request carries this group id and the logged-in user id;
							// QuitGroupHandler hides the loading prompt and, on success, leaves
							// the RongIM group.
							presenter.transferSbg(groupId, BaseApplication
									.getInstance().getUserConfig().getUserId());
							showLoading(getString(R.string.submit_data_prompt),
									false);
						}

						@Override
						public void cancel() {

						}
					});
			dialog.show();
			return;
		}

		if (v == clearMessageText) {
			// clear message
			dialog = new TwoButtonDialog(getHostActivity(), getString(R.string.fragment_bus_gruop_not_clear_message),
					getString(R.string.fragment_bus_gruop_clear_message),
					getString(R.string.fragment_bus_gruop_message_prompt), false,
					new TwoButtonDialog.TwoButtonDialogListener() {
						@Override
						public void onConfirm() {
							// Clearing runs in two steps: messages are cleared first and only if
							// that succeeds is the conversation removed, with ClearMessageCallback
							// receiving that result; a failed clear is ignored.
							RongIM.getInstance()
									.getRongIMClient()
									.clearMessages(
											Conversation.ConversationType.GROUP,
											groupId,
											new RongIMClient.ResultCallback<Boolean>() {
												@Override
												public void onSuccess(
														Boolean arg0) {
													RongIM.getInstance()
															.getRongIMClient()
															.removeConversation(
																	Conversation.ConversationType.GROUP,
																	groupId,
																	new ClearMessageCallback(
																			BusGroupFragment.this));
												}

												@Override
												public void onError(
														RongIMClient.ErrorCode arg0) {
												}
											});
						}

						@Override
						public void cancel() {

						}
					});
			dialog.show();
			return;
		}

		if (v == chatButton) {
			// start group chat
			if (groupModel == null) {
				return;
			}
			// Chat opens directly when sbgAvailable is 2 or the logged-in user is the group admin;
			// otherwise a PayDialog shows availableTime formatted as a slash date and
			// GroupChatDialogListener handles its buttons.
			if (groupModel.sbgAvailable == 2||groupModel.schoolBusGroupModel.adminUserId.equals(BaseApplication.getInstance().getUserConfig().getUserId())) {
				RongIM.getInstance().startGroupChat(getHostActivity(), groupId, groupName);
			} else {
				String availableTime = AppUtils.formatSlashDate(groupModel.availableTime);
				PayDialog dialog2 = new PayDialog(getHostActivity(), new GroupChatDialogListener(this),availableTime);
				dialog2.show();
			}
			return;
		}

		if (v == qrEntryImage) {

			// group qr code
			QRcodeDialog mDialog = new QRcodeDialog(getHostActivity(),
					R.style.my_dialog);
			Window dialogWindow = mDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			WindowManager m = getHostActivity().getWindowManager();
			Display d = m.getDefaultDisplay();
			// The dialog window is sized to 85% of the display width and 60% of its height, e.g.
			// 918 by 1152 pixels on a 1080 by 1920 display, with the casts truncating any
			// fraction.
			lp.width = (int) (d.getWidth() * 0.85);
			lp.height = (int) (d.getHeight() * 0.6);
			dialogWindow.setAttributes(lp);
			userDescText = (TextView) mDialog.findViewById(R.id.tv_userdesc);
			userNameText = (TextView) mDialog.findViewById(R.id.tv_username);
			qrImageView = (ImageView) mDialog.findViewById(R.id.iv_QRcode);
			qrPromptText = (TextView) mDialog.findViewById(R.id.qr_dialog_info_prompt_tv);
			qrPromptText.setVisibility(View.INVISIBLE);
			userAvatar = (CircularImage) mDialog
					.findViewById(R.id.img_user_photo);

			userDescText.setVisibility(View.GONE);
			// Name and avatar come from groupModel.schoolBusGroupModel, so this branch relies on
			// group info having loaded.
			userNameText.setText(groupModel.schoolBusGroupModel.sbgName);
			DeviceUtils.displayAvatar(groupModel.schoolBusGroupModel.groupPhoto,
					userAvatar);

			try {
				// With no invite code the bitmap step is skipped, so the dialog opens without a QR
				// image from this code.
				if (inviteCode == null || "".equals(inviteCode)
						|| inviteCode.length() < 1) {
				} else {
					// The UTF-8 hint lets codes with non-ASCII characters encode; the payload is
					// the invite code after a fixed "inviteCode:" prefix.
					Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
					hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
					BitMatrix matrix = new QRCodeWriter().encode("inviteCode:"
							+ inviteCode, BarcodeFormat.QR_CODE, QR_WIDTH,
							QR_HEIGHT, hst);
					int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
					// The BitMatrix is copied row by row into ARGB pixels, opaque black for set
					// modules and opaque white otherwise, at index y * QR_WIDTH + x, so module (5,
					// 2) lands at 405.
					for (int y = 0; y < QR_HEIGHT; y++) {
						for (int x = 0; x < QR_WIDTH; x++) {
							if (matrix.get(x, y)) {
								pixels[y * QR_WIDTH + x] = 0xff000000;
							} else {
								pixels[y * QR_WIDTH + x] = 0xffffffff;
							}
						}
					}
					Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
							Bitmap.Config.ARGB_8888);
					bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH,
							QR_HEIGHT);
					qrImageView.setImageBitmap(bitmap);
				}
			} catch (WriterException e) {
				e.printStackTrace();
			}
			mDialog.show();
			return;
		}
	}

	/**
	 * Called by GroupInfoHandler after groupModel is set; it reads schoolBusGroupModel, list and
	 * adminUserId without null checks, so a successful reply must contain them.
	 */
	public void showGroupInfo() {
		inviteCode = groupModel.schoolBusGroupModel.inviteCode;
		groupId = groupModel.schoolBusGroupModel.sbgId;
		groupName = groupModel.schoolBusGroupModel.sbgName;
		mmeberCountText.setText(getString(R.string.fragment_gruop_member_number,
				groupModel.list.size()));
		MemberAdapter adapter = new MemberAdapter(BaseApplication.getInstance(),
				groupModel.list);
		memberGrid.setAdapter(adapter);

		// Both RongIM lookups are skipped when the group id is empty, and their results are handed
		// to NotifyStatusCallback and ConversationTopCallback.
		if (!AppUtils.isEmpty(this.groupId)) {
			// request message remind flag
			RongIM.getInstance()
					.getRongIMClient()
					.getConversationNotificationStatus(
							Conversation.ConversationType.GROUP,
							groupId,
							new NotifyStatusCallback(this));

			// request chat to top flag
			RongIM.getInstance()
					.getRongIMClient()
					.getConversation(Conversation.ConversationType.GROUP,
							this.groupId,
							new ConversationTopCallback(this));
		}

		groupNameText.setText(groupModel.schoolBusGroupModel.sbgName);

		// Admin status comes from comparing the group's adminUserId with the logged-in user id:
		// admins get the manage button and arrow, everyone else gets the help icon.
		if (groupModel.schoolBusGroupModel.adminUserId.equals(BaseApplication
				.getInstance().getUserConfig().getUserId())) {
			// admin
			manageButton.setVisibility(View.VISIBLE);
			manageArrowImg.setVisibility(View.VISIBLE);

			manageHelpImg.setVisibility(View.GONE);
		} else {
			// not admin
			manageHelpImg.setVisibility(View.VISIBLE);
			manageButton.setVisibility(View.GONE);
			manageArrowImg.setVisibility(View.GONE);
		}

		// can not quit from group
		logoutButton.setVisibility(View.GONE);
		
	}

	/**
	 * Pressed background shows the flag on and normal shows it off; the pin callback calls this
	 * only after RongIM confirms the change.
	 */
	static void updateTopIcon(BusGroupFragment fragment) {
		fragment.topImageView
				.setBackgroundResource(fragment.isToTop ? R.drawable.img_select_pressed_bg
						: R.drawable.img_select_normal_bg);
	}

	/**
	 * Same rule as updateTopIcon, driven by disturb and called only after a confirmed status
	 * change.
	 */
	static void updateMuteIcon(BusGroupFragment fragment) {
		fragment.msgImageView
				.setBackgroundResource(fragment.disturb ? R.drawable.img_select_pressed_bg
						: R.drawable.img_select_normal_bg);
	}

	/**
	 * Runs after the server accepts the quit: asks RongIM to leave the group, ignores that call's
	 * result, and posts JourneyEvent(0) at once without waiting for it.
	 */
	public void quitGroup2() {
		RongIM.getInstance().getRongIMClient()
				.quitGroup(groupId, new RongIMClient.OperationCallback() {
					@Override
					public void onSuccess() {
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {
					}
				});
		EventBusHelper.getInstance().post(new JourneyEvent(0));
	}

	protected void loadData() {
	}

	/**
	 * Holds the fragment weakly, so a late reply does not keep a destroyed fragment alive; once
	 * the reference is cleared, the message is dropped.
	 */
	static class QuitGroupHandler extends Handler {
		private WeakReference<BusGroupFragment> fragmentRef;

		public QuitGroupHandler(BusGroupFragment fragment) {
			fragmentRef = new WeakReference<BusGroupFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			BusGroupFragment fragment = fragmentRef.get();
			if (fragment == null) {
				return;
			}
			// The prompt is hidden before branching, so every reply clears the loading prompt
			// started in the quit dialog.
			fragment.hideLoading();
			if (msg.what == 101) {
				// 退出成功
				fragment.quitGroup2();
			} else {
				fragment.hideLoading();
				// Any code other than 101 shows the ERRORMSG string from the message data through
				// showLoading with true as its flag.
				fragment.showLoading(msg.getData().getString("ERRORMSG"), true);
			}

			super.handleMessage(msg);
		}
	}

	/**
	 * Same weak-reference pattern as QuitGroupHandler, for replies to the group info request made
	 * in onResume.
	 */
	static class GroupInfoHandler extends Handler {
		private WeakReference<BusGroupFragment> fragmentRef;

		public GroupInfoHandler(BusGroupFragment fragment) {
			fragmentRef = new WeakReference<BusGroupFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			BusGroupFragment fragment = fragmentRef.get();
			if (fragment == null) {
				return;
			}
			// Hidden before branching, so every reply ends the loading prompt started in onResume.
			fragment.hideLoading();
			if (msg.what == 101) {
				// On code 101 the model is read from the data bundle under the key "data" before
				// showGroupInfo renders it.
				fragment.groupModel = (SbgGroupInfoModel) msg.getData().get(
						"data");
				fragment.showGroupInfo();
			} else if (AppHelper.getErrorMessage(4015).equals(
					msg.getData().getString("ERRORMSG"))
					|| AppHelper.getErrorMessage(4010).equals(
							msg.getData().getString("ERRORMSG"))) {
				// errors 4015 and 4010 post an event instead of showing the message
					EventBusHelper.getInstance().post(new JourneyEvent(0));
			} else {
				// Errors other than the two codes compared above are shown as text through
				// showLoading, as in QuitGroupHandler.
				fragment.hideLoading();
				fragment.showLoading(msg.getData().getString("ERRORMSG"), true);
			}

			super.handleMessage(msg);
		}
	}
}
