/*
 * Builds the profile tab: a header with avatar and nickname, a six-entry menu list, several
 * shortcut views and a QR code dialog for the signed-in user. onCreateView inflates the layout,
 * then initViews looks up the views, attaches the menu adapter and creates a SessionHandler whose
 * replies reach MeStateCallback, and only then bindListeners points the views at onClick. onResume
 * asks for the session when logged in and fills the header from the stored login model. The
 * callback hides the loading indicator and shows the privilege icon only for a what of 101. Menu
 * taps open an action chosen by position, or the login screen when nobody is logged in.
 */
package com.tallanex.mobile.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.BaseFragment;
import com.tallanex.mobile.ErrorHandler;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.MeItemAdapter;
import com.tallanex.mobile.request.SessionHandler;
import com.tallanex.mobile.ui.AboutActivity;
import com.tallanex.mobile.ui.InvitateFriendActivity;
import com.tallanex.mobile.ui.LoginActivityV3;
import com.tallanex.mobile.ui.MyInfoV3Activity;
import com.tallanex.mobile.ui.SettingActivity;
import com.tallanex.mobile.ui.StoryActivity;
import com.tallanex.mobile.ui.UploadAvatarActivity;
import com.tallanex.mobile.ui.ad.NewPrivilegeActivity;
import com.tallanex.mobile.util.DeviceUtils;
import com.tallanex.mobile.view.CircularImage;
import com.tallanex.mobile.view.QRcodeDialog;

import app.util.AppUtils;

import java.util.Hashtable;

public class MeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Handles the SessionHandler reply through the ErrorHandler base, which hands back the
     * fragment given to the constructor as controller; it is cast back to MeFragment here.
     */
    static class MeStateCallback extends ErrorHandler {
        public MeStateCallback(MeFragment controller) {
            super(controller);
        }

        @Override
        public void handleResult(Object controller, Message msg) {
            MeFragment actController = (MeFragment) controller;
            actController.hideLoading();
            // A what of 101 is read as a logged-in session; any other value hides the privilege
            // icon with GONE, so it gives up its layout space too.
            boolean hasLogin = (msg.what == 101);
            setPrivilegeVisible(actController, hasLogin);
        }
    }

    private View rootView;
    private ImageView settingIcon, headImage, qrCodeIcon, cameraIcon, privilegeIcon;
    private TextView nicknameText, problemText, settingText, aboutText;

    private ListView menuListView;
    private MeItemAdapter menuAdapter;
    /**
     * menuIcons, menuTitleIds and menuActions are parallel arrays of six entries: list position n
     * uses the nth icon, title and action, so an entry added to one must be added to all three at
     * the same index.
     */
    private int[] menuIcons = new int[] { R.drawable.fragment_me_my_route_img,
            R.drawable.fragment_me_my_package_img, R.drawable.fragment_me_back_contact_img,
            R.drawable.fragment_me_contact_address_img, R.drawable.fragment_me_invitate_prise_img,
            R.drawable.fragment_me_new_read_img, };
    private int[] menuTitleIds = new int[] { R.string.activity_my_route, R.string.activity_my_package,
            R.string.activity_back_contact, R.string.activity_com_address, R.string.fragment_me_invitate_prise,
            R.string.fragment_me_new_read, };
    /**
     * Each string is set as the action of an implicit Intent, which the system resolves against
     * the intent filters declared for the app's activities.
     */
    private String[] menuActions = new String[] { "com.tallanex.mobile.action.MyRoute",
            "com.tallanex.mobile.action.MyWallet", "com.tallanex.mobile.action.SpareContact",
            "com.tallanex.mobile.action.ComAddress", "com.tallanex.mobile.action.InvitateFriend",
            "com.tallanex.mobile.action.NewPeople", };

    private BaseApplication app;
    private SessionHandler meInfoLoader;

    /**
     * These four views belong to the QR dialog, not to rootView, and are looked up again each time
     * the dialog is built in onClick.
     */
    private CircularImage userPhoto;// img_user_photo
    private TextView userDescText;// tv_userdesc
    private TextView userNameText;// tv_username
    private ImageView qrCodeImage;// iv_QRcode
    private String displayName;
    private String userId;
    private int qrWidth = 200;
    private int qrHeight = 200;

    static void setPrivilegeVisible(final MeFragment actController, boolean isVisible) {
        actController.privilegeIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * position comes from the list tap and indexes menuActions directly, so it must be below 6;
     * for example position 2 launches the SpareContact action.
     */
    static void openMenuAction(final MeFragment actController, int position) {
        if (BaseApplication.getInstance().isLoggedIn()) {
            Intent it = new Intent();
            it.setAction(actController.menuActions[position]);
            actController.startActivity(it);
        } else {
            LoginActivityV3.start(actController.getHostActivity());
        }
    }

    @Override
    public void onClick(View view) {
        Intent it = null;
        // The gear, the nickname and the avatar share one target: profile editing when logged in,
        // otherwise the login screen; these branches start their screen themselves and leave it
        // null.
        if (view == settingIcon || view == nicknameText || view == headImage) {
            if (BaseApplication.getInstance().isLoggedIn()) {
                MyInfoV3Activity.start(getHostActivity());
            } else {
                LoginActivityV3.start(getHostActivity());
            }
        } else if (view == qrCodeIcon) {
            // Checks the stored user rather than isLoggedIn, because the dialog below reads each
            // of its fields from appUser.
            if (app.getLoginModel().appUser == null) {
                LoginActivityV3.start(getHostActivity());
                return;
            }
            Dialog dialog = new QRcodeDialog(getHostActivity(), R.style.my_dialog);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            Display d = getHostActivity().getWindowManager().getDefaultDisplay();
            // The dialog takes 85 percent of the display width and 67 percent of its height,
            // truncated by the int cast; a 1080 by 1920 display gives 918 by 1286.
            lp.width = (int) (d.getWidth() * 0.85);
            lp.height = (int) (d.getHeight() * 0.67);
            dialogWindow.setAttributes(lp);

            userDescText = (TextView) dialog.findViewById(R.id.tv_userdesc);
            userNameText = (TextView) dialog.findViewById(R.id.tv_username);
            qrCodeImage = (ImageView) dialog.findViewById(R.id.iv_QRcode);
            userPhoto = (CircularImage) dialog.findViewById(R.id.img_user_photo);

            // The relation text is appended only when it is set and non-empty.
            displayName = app.getLoginModel().appUser.kidName
                    + ((app.getLoginModel().appUser.childRelation != null && AppUtils.isNotEmpty(app.getLoginModel().appUser.childRelation.msg))
                            ? app.getLoginModel().appUser.childRelation.msg : "");
            userNameText.setText(displayName);
            userDescText.setText(app.getLoginModel().appUser.addrName);
            DeviceUtils.displayImage(app.getLoginModel().appUser.userImgUrl, userPhoto);

            userId = app.getUserConfig().getUserId();
            try {
                // The code is built only for a non-empty user id; otherwise, or if encoding throws
                // WriterException, the dialog still opens with no QR image set.
                if (userId != null && !"".equals(userId) && userId.length() >= 1) {
                    Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
                    hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                    // The encoded text is "uid:" followed by the id, with the hints setting its
                    // character set to UTF-8.
                    String enCodingData = "uid:" + userId;
                    BitMatrix matrix = new QRCodeWriter().encode(enCodingData, BarcodeFormat.QR_CODE, qrWidth, qrHeight,
                            hints);
                    // Pixels are stored row by row, so module (x, y) goes to index y * qrWidth +
                    // x, and qrWidth is also the stride given to setPixels; with the 200 pixel
                    // width, x 5 and y 2 land at 405. Set modules become opaque black and clear
                    // ones opaque white.
                    int[] pixels = new int[qrWidth * qrHeight];
                    for (int y = 0; y < qrHeight; y++) {
                        for (int x = 0; x < qrWidth; x++) {
                            if (matrix.get(x, y)) {
                                pixels[y * qrWidth + x] = 0xff000000;
                            } else {
                                pixels[y * qrWidth + x] = 0xffffffff;
                            }
                        }
                    }
                    Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
                    bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
                    qrCodeImage.setImageBitmap(bitmap);
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }
            dialog.show();

        } else if (view == qrCodeIcon) {
            it = new Intent(getHostActivity(), InvitateFriendActivity.class);
            it.putExtra("from", 0);
        } else if (view == cameraIcon) {
            it = new Intent(getHostActivity(), UploadAvatarActivity.class);
        } else if (view == settingText) {
            it = new Intent(getHostActivity(), SettingActivity.class);
        } else if (view == problemText) {
            it = new Intent(getHostActivity(), StoryActivity.class);
            it.putExtra("from", 13);
        } else if (view == aboutText) {
            it = new Intent(getHostActivity(), AboutActivity.class);
        } else if (view == privilegeIcon) {
            NewPrivilegeActivity.start(getHostActivity());
            return;
        }

        // it stays null for branches that open their screen themselves or return early, so only
        // the branches that built an Intent reach startActivity.
        if (it != null) {
            startActivity(it);
        }
    }

    /**
     * Must run after initViews, since each view it touches is a field assigned there; onCreateView
     * keeps that order.
     */
    protected void bindListeners() {
        settingIcon.setOnClickListener(this);
        headImage.setOnClickListener(this);
        nicknameText.setOnClickListener(this);
        qrCodeIcon.setOnClickListener(this);
        cameraIcon.setOnClickListener(this);
        settingText.setOnClickListener(this);
        problemText.setOnClickListener(this);
        aboutText.setOnClickListener(this);
        privilegeIcon.setOnClickListener(this);

        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                openMenuAction(MeFragment.this, arg2);
            }
        });
    }

    @Override
    protected void initViews() {
        // 初始化
        app = BaseApplication.getInstance();

        settingIcon = (ImageView) rootView.findViewById(R.id.fragment_me_setting);
        headImage = (ImageView) rootView.findViewById(R.id.info_head_img);
        nicknameText = (TextView) rootView.findViewById(R.id.fragment_me_nickname);
        qrCodeIcon = (ImageView) rootView.findViewById(R.id.info_ewm_img);

        cameraIcon = (ImageView) rootView.findViewById(R.id.fragment_me_camera);
        problemText = (TextView) rootView.findViewById(R.id.me_com_problem_tv);
        settingText = (TextView) rootView.findViewById(R.id.me_setting_tv);
        aboutText = (TextView) rootView.findViewById(R.id.me_about_xb_tv);
        privilegeIcon = (ImageView) rootView.findViewById(R.id.me_v2_privileged_iv);

        // The adapter gets only icons and titles; the matching action is looked up by position in
        // openMenuAction.
        menuAdapter = new MeItemAdapter(getHostActivity(), menuIcons, menuTitleIds);
        menuListView = (ListView) rootView.findViewById(R.id.fragment_me_v3_listview);
        menuListView.setAdapter(menuAdapter);

        // request data
        meInfoLoader = new SessionHandler();
        // Replies from meInfoLoader are delivered to the MeStateCallback built around this
        // fragment; the request itself is sent from onResume.
        meInfoLoader.setHandler(new MeStateCallback(this));
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, which is why the InflateParams lint warning is suppressed;
        // the layout_ attributes on the XML root are therefore not applied.
        rootView = inflater.inflate(R.layout.fragment_me_v2, null);
        initViews();
        bindListeners();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (BaseApplication.getInstance().isLoggedIn()) {
            // A session request goes out only when logged in, so for a logged-out user the
            // privilege icon keeps whatever visibility it last had.
            meInfoLoader.requestSession();
        }

        if (BaseApplication.getInstance().getLoginModel().appUser != null) {
            DeviceUtils.displayImage(BaseApplication.getInstance().getLoginModel().appUser.userImgUrl, headImage);
            String kidName = BaseApplication.getInstance().getLoginModel().appUser.kidName;
            // The relation text falls back to "" only when childRelation is null; it is appended
            // straight after kidName with no separator.
            String relationName = (BaseApplication.getInstance().getLoginModel().appUser.childRelation != null) ? BaseApplication.getInstance().getLoginModel().appUser.childRelation.msg : "";
            // With no kid name, the header shows the login prompt and sets the default avatar.
            if (AppUtils.isNotEmpty(kidName)) {
                nicknameText.setText(kidName + relationName);
            } else {
                nicknameText.setText("点击登陆");
                headImage.setImageResource(R.drawable.bg_head_default_img);
            }
        } else {
            // No stored user at all gets the same default avatar and login prompt.
            headImage.setImageResource(R.drawable.bg_head_default_img);
            nicknameText.setText("点击登陆");
        }
    }

    protected void onLazyLoad() {

    }
}
