/*
 * Shows one member's profile and lets the viewer chat with, greet, call or block that member.
 * onCreate reads the member id from the launching Intent, wires three request objects to
 * weak-referenced Handlers, and fires the profile request. MemberInfoHandler stores the returned
 * MembersModel in member, and bindUserInfo then fills the views and picks button states from
 * member.is_greet. Click handling in onClick reads the same member, checkUid and canGreet fields,
 * so those must be set before the buttons are used. AddBlacklistHandler later puts the screen into
 * the same blocked state that bindUserInfo sets for is_greet "-2".
 */
package com.tallanex.mobile.ui;

import static app.util.AppUtils.isEmpty;
import static app.util.AppUtils.isNotEmpty;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.db.DBService;
import com.tallanex.mobile.dialog.BackContactDialog;
import com.tallanex.mobile.dialog.TwoButtonDialog;
import com.tallanex.mobile.dialog.TwoButtonDialog.TwoButtonDialogListener;
import com.tallanex.mobile.model.ContactModel;
import com.tallanex.mobile.model.MembersModel;
import com.tallanex.mobile.model.UsreModel;
import com.tallanex.mobile.api.ChildInfoRequest;
import com.tallanex.mobile.api.BlockUserApi;
import com.tallanex.mobile.api.SendMessageRequest;
import com.tallanex.mobile.util.DeviceUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 档案信息页面
 */
public class InfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent key for the viewed member's id; onCreate reads the same literal "check_uid" directly
	 * rather than through this field.
	 */
	public static String EXTRA_CHECK_UID = "check_uid";
	// 返回
	private ImageView titleBackImg;
	// 菜单按钮
	private ImageView settingImg;
	private LinearLayout addBlackLayout;
	// 添加至黑名单
	private TextView addBlackTv;
	// 头像
	private ImageView infoHeadImg;
	// 头像标题
	private TextView headTv;
	// 身份
	private TextView familyChTv;
	// 孩子姓名
	private TextView nameTvs;
	// 年龄
	private TextView ageTv;
	// 家长姓名
	private TextView familyNameTv;
	// 家长单位
	private TextView familyDwTv;
	// 学校地址
	private TextView schoolAddressTv;
	// 家庭住址
	private TextView homeAddressTv;
	// 家长电话
	private TextView phoneTv;
	private TextView phoneBackContactTv;
	// 头像
	private ImageView headImg;
	// 管理员头像
	private ImageView adminHeadImg;
	// 头像铺屏
	private RelativeLayout meHeadLayout;
	// 添加至黑名单
	private Button addBlacklistBtn;
	// 发送消息
	private Button sendMsgBtn;
	private LinearLayout ageLayout;
	private LinearLayout familyNameLayout;
	private LinearLayout familyChLayout;
	private LinearLayout phoneLayout;
	private LinearLayout phoneBackContactLayout;
	private LinearLayout familyDwLayout;
	private ImageView familyDwImg;
	private ImageView ageImg;
	private ImageView familyNameImg;
	private ImageView familyChImg;
	private ImageView phoneImg;
	private ImageView phoneBackContactImg;
	private DBService dbService;

	// 成员信息
	private MembersModel member;
	private ChildInfoRequest infoPresenter;
	private BlockUserApi addBlacklistPresenter;
	private SendMessageRequest greetPresenter;
	// 用户id
	private String checkUid;
	private List<ContactModel> contactList = new ArrayList<ContactModel>();
	/**
	 * Stays true unless is_greet is "0" or "-1"; when true, sendMsgBtn opens a private chat
	 * directly, otherwise it opens GreetActivity.
	 */
	private boolean canGreet = true;

	/**
	 * Builds each request object and attaches its Handler before any request is sent, so no reply
	 * can arrive without a receiver. It then binds the views, hides the phone, pick-up contact and
	 * avatar-overlay rows by default, and requests the profile for the pair (logged-in user id,
	 * checkUid).
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		// The Handlers are created here on the main thread, so their messages are dispatched on
		// the main looper, where they may update views.
		infoPresenter = new ChildInfoRequest();
		infoPresenter.setHandler(new MemberInfoHandler(this));
		addBlacklistPresenter = new BlockUserApi();
		addBlacklistPresenter.setHandler(new AddBlacklistHandler(this));
		greetPresenter = new SendMessageRequest();
		greetPresenter.setHandler(new GreetHandler(this));
		titleBackImg = (ImageView) findViewById(R.id.title_back_img);
		((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.infoactivity));
		settingImg = (ImageView) findViewById(R.id.info_setting_img);
		addBlackLayout = (LinearLayout) findViewById(R.id.info_add_black_layout);
		addBlackTv = (TextView) findViewById(R.id.add_black_tv);
		infoHeadImg = (ImageView) findViewById(R.id.info_head_img);
		headTv = (TextView) findViewById(R.id.info_head_tv);
		nameTvs = (TextView) findViewById(R.id.info_name_tv);
		ageTv = (TextView) findViewById(R.id.info_age_tv);
		schoolAddressTv = (TextView) findViewById(R.id.info_schooladdress_tv);
		familyChTv = (TextView) findViewById(R.id.info_familych_tv);
		familyNameTv = (TextView) findViewById(R.id.info_familyname_tv);
		familyDwTv = (TextView) findViewById(R.id.info_familydw_tv);
		homeAddressTv = (TextView) findViewById(R.id.info_homeaddress_tv);
		phoneTv = (TextView) findViewById(R.id.info_phone_tv);
		phoneBackContactTv = (TextView) findViewById(R.id.info_phone_back_contact_tv);
		headImg = (ImageView) findViewById(R.id.head_img);
		adminHeadImg = (ImageView) findViewById(R.id.admin_head_img);
		meHeadLayout = (RelativeLayout) findViewById(R.id.me_head_layout);
		meHeadLayout.setVisibility(View.GONE);
		addBlacklistBtn = (Button) findViewById(R.id.info_add_blacklist_btn);
		sendMsgBtn = (Button) findViewById(R.id.info_sendmsg_btn);
		familyDwLayout = (LinearLayout) findViewById(R.id.layout_info_familydw);
		ageLayout = (LinearLayout) findViewById(R.id.layout_info_age);
		familyNameLayout = (LinearLayout) findViewById(R.id.layout_info_familyname);
		familyChLayout = (LinearLayout) findViewById(R.id.layout_info_familych);
		phoneLayout = (LinearLayout) findViewById(R.id.layout_info_phone);
		phoneLayout.setVisibility(View.GONE);
		phoneBackContactLayout = (LinearLayout) findViewById(R.id.layout_info_phone_back_contact);
		phoneBackContactLayout.setVisibility(View.GONE);
		familyDwImg = (ImageView) findViewById(R.id.layout_info_familydw_img);
		ageImg = (ImageView) findViewById(R.id.layout_info_age_img);
		familyNameImg = (ImageView) findViewById(R.id.layout_info_familyname_img);
		familyChImg = (ImageView) findViewById(R.id.layout_info_familych_img);
		phoneImg = (ImageView) findViewById(R.id.layout_info_phone_img);
		phoneImg.setVisibility(View.GONE);
		phoneBackContactImg = (ImageView) findViewById(R.id.layout_info_phone_back_contact_img);
		phoneBackContactImg.setVisibility(View.GONE);
		titleBackImg.setOnClickListener(this);
		addBlacklistBtn.setOnClickListener(this);
		sendMsgBtn.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		phoneBackContactLayout.setOnClickListener(this);
		meHeadLayout.setOnClickListener(this);
		infoHeadImg.setOnClickListener(this);
		settingImg.setOnClickListener(this);
		addBlackTv.setOnClickListener(this);

		// A missing extra leaves checkUid null, and later checkUid.equals(...) calls would then
		// throw.
		checkUid = getIntent().getStringExtra("check_uid");
		infoPresenter.requestChildInfo(BaseApplication.getInstance().getUserConfig().getUserId(), checkUid);
		// The loading indicator is cleared by MemberInfoHandler whether the reply succeeds or
		// fails.
		showLoading(getString(R.string.load_data_prompt), false);

		// bindUserInfo writes to dbService, so it must be set by the time the profile reply is
		// handled.
		dbService = DBService.getInstance(this);
	}

	/**
	 * Receives the profile reply; it holds the activity through a WeakReference so a pending
	 * message does not keep a finished activity alive.
	 */
	static class MemberInfoHandler extends Handler {
		private WeakReference<InfoActivity> activityRef;

		public MemberInfoHandler(InfoActivity activity) {
			activityRef = new WeakReference<InfoActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final InfoActivity activity = activityRef.get();
			// The activity has already been collected, so the reply is dropped without touching
			// any views.
			if (activity == null) {
				return;
			}
			activity.hideLoading();
			switch (msg.what) {
			// Code 101 is treated as success, with the MembersModel under the bundle key "data".
			case 101:
				Bundle data = msg.getData();
				activity.member = (MembersModel) data.get("data");
				activity.bindUserInfo();
				break;
			default:
				activity.hideLoading();
				// Any other code reuses the loading display to show the server's ERRORMSG text.
				String errorMsg = msg.getData().getString("ERRORMSG");
				activity.showLoading(errorMsg, true);
				break;
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Fills every field from member and then applies the is_greet rules; the self-view check runs
	 * last, so it overrides the button visibility set by the earlier branches.
	 */
	public void bindUserInfo() {
		String nickName = member.let_name;
		// The display name is let_name followed directly by identity with no separator, for
		// example "Amy" and "Mom" give "AmyMom".
		nickName += !isEmpty(member.identity) ? member.identity : "";
		// The cached local record and the RongIM user cache are refreshed only when the name, the
		// id and the photo URL are all non-empty, so a partial profile never overwrites a cached
		// avatar.
		if (isNotEmpty(nickName) && isNotEmpty(checkUid) && isNotEmpty(member.photo)) {
			// 更新本地保存的头像
			UsreModel model = new UsreModel(checkUid, nickName, member.photo);
			dbService.save(model);
			Uri portraitUri = Uri.parse(member.photo);
			UserInfo userInfo = new UserInfo(checkUid, nickName, portraitUri);
			RongIM.getInstance().refreshUserInfoCache(userInfo);
		}
		headTv.setText(nickName);
		nameTvs.setText(member.child_name);
		schoolAddressTv.setText(member.school_address);
		familyChTv.setText(!isEmpty(member.identity) ? member.identity : "");
		familyNameTv.setText(member.parent_name);
		familyDwTv.setText(member.work_address);
		homeAddressTv.setText(member.home_address);
		// An age of "0" is shown as blank rather than as zero.
		ageTv.setText(!"0".equals(member.age) ? member.age : "");
		phoneTv.setText(member.mobile);
		DeviceUtils.displayAvatar(member.photo, infoHeadImg);
		DeviceUtils.displayAvatar(member.photo, headImg);
		String url = member.photo;
		ImageView imageview = adminHeadImg;
		if (isNotEmpty(url) && imageview != null) {
			// The full-size admin preview scales exactly, falls back to the default head drawable
			// when the URL is empty or loading fails, caches in memory and on disk, and decodes as
			// RGB_565 to use two bytes per pixel.
			ImageLoader.getInstance().displayImage(url, imageview,
					new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY)
							.showImageOnLoading(R.drawable.bg_head_default_img)
							.showImageForEmptyUri(R.drawable.bg_head_default_img)
							.showImageOnFail(R.drawable.bg_head_default_img).cacheInMemory(true).cacheOnDisk(true)
							.cacheOnDisc().resetViewBeforeLoading(false).bitmapConfig(Bitmap.Config.RGB_565)
							.showImageOnLoading(0).build());
		}
		// The "2" check is separate from the chain below, so a "2" value matches none of the later
		// branches and keeps both buttons enabled.
		if (member.is_greet.equals("2")) {
			settingImg.setVisibility(View.GONE);
			schoolAddressTv.setText(member.school_address);
			updateLayoutVisibility();
		}
		if (member.is_greet.equals("1")) {
			settingImg.setVisibility(View.GONE);
			updateLayoutVisibility();
		} else if (member.is_greet.equals("0") || member.is_greet.equals("-1")) {// 0、-1 都显示 "打招呼"
			addBlacklistBtn.setBackgroundResource(R.drawable.img_info_grey_bg);
			addBlacklistBtn.setEnabled(false);
			settingImg.setVisibility(View.GONE);
			sendMsgBtn.setText(getString(R.string.infoactivity_greet));
			canGreet = false;
			updateLayoutVisibility();
		} else if (member.is_greet.equals("-2")) {// 黑名单
			addBlacklistBtn.setBackgroundResource(R.drawable.img_info_grey_bg);
			addBlacklistBtn.setEnabled(false);
			settingImg.setVisibility(View.GONE);
			addBlacklistBtn.setText(getString(R.string.infoactivity_black_added));
			sendMsgBtn.setBackgroundResource(R.drawable.img_info_grey_bg);
			sendMsgBtn.setEnabled(false);
			updateLayoutVisibility();
		}
		// Viewing your own profile hides the menu and both action buttons whatever is_greet says.
		if (checkUid.equals(BaseApplication.getInstance().getUserConfig().getUserId())) {
			settingImg.setVisibility(View.GONE);
			addBlacklistBtn.setVisibility(View.GONE);
			sendMsgBtn.setVisibility(View.GONE);
			updateLayoutVisibility();
		}
	}

	// 更新布局
	private void updateLayoutVisibility() {
		// Hides every optional row and its icon first, so repeated calls from several branches
		// always give the same result.
		familyDwLayout.setVisibility(View.GONE);
		ageLayout.setVisibility(View.GONE);
		familyNameLayout.setVisibility(View.GONE);
		familyChLayout.setVisibility(View.GONE);
		phoneLayout.setVisibility(View.GONE);
		phoneBackContactLayout.setVisibility(View.GONE);
		familyDwImg.setVisibility(View.GONE);
		ageImg.setVisibility(View.GONE);
		familyNameImg.setVisibility(View.GONE);
		familyChImg.setVisibility(View.GONE);
		phoneImg.setVisibility(View.GONE);
		phoneBackContactImg.setVisibility(View.GONE);

		String uid = BaseApplication.getInstance().getUserConfig().getUserId();
		// Only the owner sees the phone row; an empty logged-in id is treated as another user.
		if (!isEmpty(uid) && checkUid.equals(uid)) {
			phoneLayout.setVisibility(View.VISIBLE);
		} else {
			// Other viewers see the home and school address rows, and the age row and its icon,
			// looked up here by id, are hidden.
			findViewById(R.id.info_homeaddress_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.info_schooladdress_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.info_schooladdress_img).setVisibility(View.VISIBLE);
			findViewById(R.id.info_age_layout).setVisibility(View.GONE);
			findViewById(R.id.info_age_img).setVisibility(View.GONE);
		}
	}

	/**
	 * Handles clicks for every view registered in onCreate by comparing against the stored view
	 * references; views with no branch do nothing.
	 */
	@Override
	public void onClick(View view) {
		if (view == titleBackImg) {
			finish();
		} else if (view == addBlacklistBtn) {
			// 不做处理
		} else if (view == sendMsgBtn) {
			if (canGreet) {
				// The chat title joins let_name and identity with "和", for example "Amy" and "Mom"
				// give "Amy和Mom"; with an empty identity it is just "Amy".
				String title = member.let_name + (!isEmpty(member.identity) ? "和" + member.identity : "");
				RongIM.getInstance().startPrivateChat(this, checkUid, title);
			} else {
				// GreetActivity receives the child's name, photo URL and uid under the extra keys
				// "name", "photo" and "uid".
				Intent intent = new Intent(this, GreetActivity.class);
				intent.putExtra("name", member.child_name);
				intent.putExtra("photo", member.photo);
				intent.putExtra("uid", checkUid);
				startActivity(intent);
			}
		} else if (view == phoneLayout) {// 打电话
			String title = "";
			String buttonText = "";
			// The number is dialled only from onConfirm, so a cancel or dismiss places no call.
			String content = "确认要拨打电话吗？";
			TwoButtonDialog dialog = new TwoButtonDialog(this, title, buttonText, content, false,
					new TwoButtonDialogListener() {

						@Override
						public void onConfirm() {
							DeviceUtils.callPhone(member.mobile);
						}

						@Override
						public void cancel() {

						}
					});
			dialog.show();
		} else if (view == phoneBackContactLayout) {// 接送人列表
			// The pick-up contact dialog opens only when contactList has entries; an empty list
			// makes the tap a no-op.
			if (contactList != null && contactList.size() > 0) {
				String memberName = member != null ? member.let_name : "";
				BackContactDialog dialog = new BackContactDialog(this, contactList, memberName);
				dialog.show();
			}
			return;
		} else if (view == infoHeadImg) {// 头像
			// Shows the full-screen overlay with the admin-sized image for the owner and the
			// regular avatar for anyone else; tapping the overlay hides it again.
			meHeadLayout.setVisibility(View.VISIBLE);
			String uid = BaseApplication.getInstance().getUserConfig().getUserId();
			if (!isEmpty(uid) && checkUid.equals(uid)) {
				headImg.setVisibility(View.GONE);
				adminHeadImg.setVisibility(View.VISIBLE);
			} else {
				headImg.setVisibility(View.VISIBLE);
				adminHeadImg.setVisibility(View.GONE);
			}
		} else if (view == meHeadLayout) {// 头像图片遮罩层
			meHeadLayout.setVisibility(View.GONE);
		} else if (view == settingImg) { // 菜单
			// The settings icon toggles the blacklist menu between shown and hidden.
			if (addBlackLayout.getVisibility() == View.VISIBLE) {
				addBlackLayout.setVisibility(View.GONE);
			} else {
				addBlackLayout.setVisibility(View.VISIBLE);
			}
		} else if (view == addBlackTv) {// 添加至黑名单
			// The menu is closed before the confirmation appears, so cancelling leaves no stale
			// menu on screen.
			addBlackLayout.setVisibility(View.GONE);
			String buttonText = getString(R.string.common_dialog_confirm);
			String content = getString(R.string.infoactivity_add_black_confirm);
			TwoButtonDialog dialog2 = new TwoButtonDialog(this, "", buttonText, content, false,
					new TwoButtonDialogListener() {

						@Override
						public void onConfirm() {
							// The block request runs only after confirmation; AddBlacklistHandler
							// clears the loading indicator and updates the buttons.
							addBlacklistPresenter.blockUser(checkUid);
							showLoading(getString(R.string.submit_data_prompt), false);
						}

						@Override
						public void cancel() {
						}
					});
			dialog2.show();
		}
	}

	/**
	 * Receives the greeting-send reply with the same weak-reference and 101-success rules as
	 * MemberInfoHandler, showing a toast on success.
	 */
	static class GreetHandler extends Handler {
		private WeakReference<InfoActivity> activityRef;

		public GreetHandler(InfoActivity activity) {
			activityRef = new WeakReference<InfoActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final InfoActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			activity.hideLoading();
			switch (msg.what) {
			case 101:
				activity.showToast(activity.getString(R.string.infoactivity_greet_sucess));
				break;
			default:
				activity.hideLoading();
				String errorMsg = msg.getData().getString("ERRORMSG");
				activity.showLoading(errorMsg, true);
				break;
			}
			super.handleMessage(msg);
		}
	}

	/** 通讯录-添加至黑名单-处理反馈 */
	static class AddBlacklistHandler extends Handler {
		/**
		 * Weak reference so a block reply arriving after the activity closes is dropped.
		 */
		private WeakReference<InfoActivity> activityRef;

		public AddBlacklistHandler(InfoActivity activity) {
			activityRef = new WeakReference<InfoActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final InfoActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			activity.hideLoading();
			switch (msg.what) {
			// On success the screen switches to the blocked state: both buttons greyed out and
			// disabled, the menu hidden and the rows reset.
			case 101:
				activity.showToast(activity.getString(R.string.infoactivity_black_added_prompt));
				activity.addBlacklistBtn.setText(activity.getString(R.string.infoactivity_black_added));
				activity.addBlacklistBtn.setEnabled(false);
				activity.addBlacklistBtn.setBackgroundResource(R.drawable.img_info_grey_bg);
				activity.sendMsgBtn.setBackgroundResource(R.drawable.img_info_grey_bg);
				activity.sendMsgBtn.setEnabled(false);
				activity.settingImg.setVisibility(View.GONE);
				activity.updateLayoutVisibility();
				break;
			default:
				activity.hideLoading();
				String errorMsg = msg.getData().getString("ERRORMSG");
				activity.showLoading(errorMsg, true);
				break;
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * onPageEnd here pairs with onPageBegin in onResume under the same page name, so each visible
	 * period is tracked once.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		TalkingDataSDK.onPageEnd(this, "个人信息");
	}

	/**
	 * Starts page tracking each time the screen returns to the foreground, including the first
	 * display.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		TalkingDataSDK.onPageBegin(this, "个人信息");
	}
}
