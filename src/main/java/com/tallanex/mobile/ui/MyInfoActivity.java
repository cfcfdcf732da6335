/*
 * Shows the logged-in child's profile. It also lets the user enlarge the avatar, open a dialog
 * with a QR code for their user id, or go to the edit screen. onCreate binds the views and shows a
 * loading prompt. Each onResume then asks ChildInfoRequest for the child info of the current user
 * id. The reply comes back through MyInfoHandler, which stores the MembersModel in member and
 * calls showMemberInfo to fill the labels. The QR dialog takes its name, address and photo from
 * the login model held by BaseApplication, not from member.
 */
package com.tallanex.mobile.ui;

import app.view.common.base.StringBuilderUtils;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.api.ChildInfoRequest;
import com.tallanex.mobile.model.MembersModel;
import com.tallanex.mobile.util.DeviceUtils;
import com.tallanex.mobile.view.CircularImage;
import com.tallanex.mobile.view.QRcodeDialog;

import app.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.Hashtable;

/**
 * The activity is its own click listener; onClick tells the views apart by comparing identity
 * against the fields assigned in onCreate.
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backIv;
	private ImageView headIv;
	private TextView headTv;
	private ImageView qrEntryIv;
	private TextView rightTv;

	// 显示在扫一扫上的个人信息
	private TextView userNameTv;
	private TextView userDescTv;
	private ImageView qrCodeIv;

	/**
	 * Its handler is attached in onCreate, before the first onResume calls requestChildInfo, so
	 * every reply has a handler to land on.
	 */
	private ChildInfoRequest presenter;

	private String userId;
	private CircularImage photoImg;
	// 二维码
	private int qrWidth = 200;
	/**
	 * Together with qrWidth, this sets the pixel size of both the QR bit matrix and the bitmap
	 * built from it; at 200 by 200 the pixel array holds 40000 entries.
	 */
	private int qrHeight = 200;
	private String uid;
	private String displayName;

	private RelativeLayout headLayout;
	private ImageView headImgIv;

	private TextView nameTv;
	private TextView ageTv;
	private TextView schoolAddressTv;
	private TextView familyChildTv;
	private TextView familyNameTv;

	private TextView homeAddressTv;
	private TextView phoneTv;
	private TextView backContactTv;

	/**
	 * Assigned only by MyInfoHandler on a reply whose what is 101; showMemberInfo reads its fields
	 * without a null check, so it must run after that assignment.
	 */
	private MembersModel member;

	@Override
	public void onClick(View view) {
		if (view == backIv) {
			finish();
		} else if (view == headIv) {
			// Tapping the small avatar shows the full-size avatar layer, and tapping that layer
			// hides it again; onCreate gives both views this listener.
			headLayout.setVisibility(View.VISIBLE);
		} else if (view == headLayout) {
			headLayout.setVisibility(View.GONE);
		} else if (view == qrEntryIv) {
			Dialog dialog = new QRcodeDialog(MyInfoActivity.this, R.style.my_dialog);
			// A new QRcodeDialog is built on every tap, so its views are looked up again each
			// time.
			userDescTv = (TextView) dialog.findViewById(R.id.tv_userdesc);
			userNameTv = (TextView) dialog.findViewById(R.id.tv_username);
			qrCodeIv = (ImageView) dialog.findViewById(R.id.iv_QRcode);
			photoImg = (CircularImage) dialog.findViewById(R.id.img_user_photo);
			// 显示到我的二维码上的信息
			displayName =  BaseApplication.getInstance().getLoginModel().childModel.let_name + (AppUtils.isNotEmpty(BaseApplication.getInstance().getLoginModel().parentModel.identity)?BaseApplication.getInstance().getLoginModel().parentModel.identity:"") ;
			userNameTv.setText(displayName);
			userDescTv.setText(BaseApplication.getInstance().getLoginModel().childModel.address);
			DeviceUtils.displayAvatar(BaseApplication.getInstance().getLoginModel().parentModel.photo, photoImg);

			uid = BaseApplication.getInstance().getUserConfig().getUserId();
			// A null or empty user id skips QR generation, and the dialog still opens with the
			// image view as laid out.
			if ((uid != null) && (!"".equals(uid)) && uid.length() >= 1) {
				try {
					// 产生图片
					Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
					hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
					// The encoded text is "uid:" followed by the id, and the UTF-8 hint makes any
					// non-ASCII characters in the id encode as UTF-8 bytes.
					BitMatrix matrix = new QRCodeWriter().encode("uid:" + uid, BarcodeFormat.QR_CODE,
							qrWidth, qrHeight, hints);
					// The matrix is copied row by row into ARGB ints at index y * qrWidth + x, so
					// x 3, y 2 lands at 403 for a width of 200; set bits become opaque black and
					// clear bits opaque white.
					int[] pixels = new int[qrWidth * qrHeight];
					for (int y = 0; y < qrHeight; y++) {
						for (int x = 0; x < qrWidth; x++) {
							boolean isBlack = matrix.get(x, y);
							pixels[y * qrWidth + x] = isBlack ? 0xff000000 : 0xffffffff;
						}
					}
					Bitmap map = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
					map.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
					qrCodeIv.setImageBitmap(map);
				} catch (WriterException e) {
					// If encoding fails, the trace is printed and the dialog is still shown,
					// without a code image.
					e.printStackTrace();
				}
			}
			dialog.show();
		}else if(view == rightTv){
			Intent intent =new Intent(MyInfoActivity.this, ModifyInfoActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_my_info);

		presenter = new ChildInfoRequest();
		// The handler holds the activity only through a weak reference, so a reply that arrives
		// after the activity is collected is dropped.
		presenter.setHandler(new MyInfoHandler(this));

		backIv = (ImageView) this.findViewById(R.id.title_back_img);
		((TextView) this.findViewById(R.id.title_tv)).setText(getString(R.string.myinfo_activity));

		headIv = (ImageView) this.findViewById(R.id.info_head_img);
		headTv = (TextView) this.findViewById(R.id.info_head_tv);
		nameTv = (TextView) this.findViewById(R.id.info_name_tv);
		ageTv = (TextView) this.findViewById(R.id.info_age_tv);
		schoolAddressTv = (TextView) this.findViewById(R.id.info_schooladdress_tv);
		familyChildTv = (TextView) this.findViewById(R.id.info_familych_tv);
		familyNameTv = (TextView) this.findViewById(R.id.info_familyname_tv);

		homeAddressTv = (TextView) this.findViewById(R.id.info_homeaddress_tv);
		phoneTv = (TextView) this.findViewById(R.id.info_phone_tv);
		backContactTv = (TextView) this.findViewById(R.id.info_phone_back_contact_tv);
		headImgIv = (ImageView) this.findViewById(R.id.head_img);
		headLayout = (RelativeLayout) this.findViewById(R.id.me_head_layout);
		// The full-size avatar layer starts hidden; only a tap on headIv makes it visible.
		headLayout.setVisibility(View.GONE);
		qrEntryIv = (ImageView) this.findViewById(R.id.info_ewm_img);
		
		rightTv = (TextView) this.findViewById(R.id.title_right_tv);
		rightTv.setVisibility(View.VISIBLE);

		backIv.setOnClickListener(this);
		headLayout.setOnClickListener(this);
		headIv.setOnClickListener(this);
		qrEntryIv.setOnClickListener(this);
		rightTv.setOnClickListener(this);

		userId = BaseApplication.getInstance().getUserConfig().getUserId();
		// The user id is read once and reused by every onResume request; this prompt is hidden by
		// MyInfoHandler when a reply arrives.
		showLoading(getString(R.string.load_data_prompt), false);

	}

	@Override
	protected void onPause() {
		super.onPause();
		TalkingDataSDK.onPageEnd(this, "我的信息");
	}

	@Override
	protected void onResume() {
		super.onResume();
		TalkingDataSDK.onPageBegin(this, "我的信息");
		// The data is fetched again on every resume, so returning from another screen reloads it;
		// the same id is passed for both arguments.
		presenter.requestChildInfo(userId, userId);
	}

	static class MyInfoHandler extends Handler {

		private WeakReference<MyInfoActivity> activityRef;

		public MyInfoHandler(MyInfoActivity ac) {
			activityRef = new WeakReference<MyInfoActivity>(ac);
		}

		@Override
		public void handleMessage(Message msg) {
			MyInfoActivity ac = activityRef.get();
			// Nothing is touched once the activity has been collected.
			if (ac == null) {
				return;
			}

			ac.hideLoading();
			// A what of 101 is handled as success, with the MembersModel stored under "data"; any
			// other value shows the ERRORMSG string through showLoading with true.
			if (msg.what == 101) {
				ac.member = (MembersModel) msg.getData().get("data");
				ac.showMemberInfo();
			} else {
				ac.hideLoading();
				String errorMessage = msg.getData().getString("ERRORMSG");
				ac.showLoading(errorMessage, true);
			}

			super.handleMessage(msg);
		}

	}

	/**
	 * The header label is let_name joined with identity through StringBuilderUtils, an empty
	 * mClass shows 未知, and both avatar views load the same photo.
	 */
	public void showMemberInfo() {
		StringBuilderUtils.setJoinedText(new StringBuilder().append(member.let_name), AppUtils.isEmpty(member.identity)?"":member.identity, headTv);
		nameTv.setText(member.child_name);
		ageTv.setText((AppUtils.isEmpty(member.mClass) ? "未知" : member.mClass));
		schoolAddressTv.setText(member.school_address);
		familyNameTv.setText(member.parent_name);
		homeAddressTv.setText(member.home_address);
		familyChildTv.setText(AppUtils.isEmpty(member.identity) ? "" : member.identity);
		phoneTv.setText(member.mobile);

		DeviceUtils.displayAvatar(member.photo, headIv);
		DeviceUtils.displayAvatar(member.photo, headImgIv);
	}
}
