/*
 * Shows the user's frequent addresses in a list: the school slot, the home slot, then the saved
 * addresses from the login model. Each onResume asks UserInfoTask for fresh user info, and its
 * LoadAddressHandler rebuilds the rows through loadAddresses. A long press on a row goes to
 * AddressLongClickListener. That delete request is answered by DeleteAddressHandler, which
 * requests user info again so the list refreshes. The right title opens the address query screen,
 * and the back image closes the page.
 */
package com.tallanex.mobile.ui.address;

import app.view.common.base.StringBuilderUtils;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.R;
import com.tallanex.mobile.adapter.AddressAdapter;
import com.tallanex.mobile.model.AppUserModel;
import com.tallanex.mobile.model.LoginModel;
import com.tallanex.mobile.model.SchoolModel;
import com.tallanex.mobile.model.location.AddressModel;
import com.tallanex.mobile.request.ResultOnlyRequestA;
import com.tallanex.mobile.request.UserInfoTask;
import com.tallanex.mobile.ui.QueryAddressV3Activity;

import app.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ComAddressActivity extends BaseActivity {
    @BindView(R.id.address_listview)
    ListView addeLv;
    private AddressAdapter addressAdapter;
    private UserInfoTask addressPresenter;
    /**
     * Rows handed to AddressAdapter in onCreate; loadAddresses clears and refills this same list
     * on every reload.
     */
    List<AddressModel> addresses = new ArrayList<>();
    @BindView(R.id.title_right_tv)
    TextView addtitleTv;
    /**
     * Package-visible so AddressLongClickListener can post the delete request through it; its
     * replies reach DeleteAddressHandler.
     */
    ResultOnlyRequestA deletePresenter;
    private Unbinder unbinder;
    @BindView(R.id.title_tv)
    TextView titleTv;

    /**
     * Reacts to the delete reply. It holds the activity weakly, so a reply that arrives after the
     * activity is gone is dropped. It must be built with a ComAddressActivity, because the 101
     * branch casts to that type.
     */
    static class DeleteAddressHandler<T extends BaseActivity> extends Handler {
        private WeakReference<T> activityRef;

        public DeleteAddressHandler(T t) {
            this.activityRef = new WeakReference<>(t);
        }

        @Override
        public void handleMessage(Message message) {
            BaseActivity baseActivity = this.activityRef.get();
            if (baseActivity == null) {
                return;
            }
            baseActivity.hideLoading();
            // When what is 101, it toasts and requests user info again, which ends in
            // LoadAddressHandler rebuilding the list; any other code goes to showErrorMessage with
            // the ERRORMSG key.
            if (message.what == 101) {
                AppUtils.showShortToast(baseActivity, "删除常用地址成功");
                ((ComAddressActivity) baseActivity).addressPresenter.requestUserInfo();
            } else {
                StringBuilderUtils.showErrorMessage(baseActivity, message, "ERRORMSG", true);
            }
            super.handleMessage(message);
        }
    }

    /**
     * Receives the UserInfoTask reply, also through a weak reference; on 101 it rebuilds the rows
     * from the login model, otherwise it shows the ERRORMSG text from the message data.
     */
    static class LoadAddressHandler extends Handler {
        private WeakReference<ComAddressActivity> activityRef;

        public LoadAddressHandler(ComAddressActivity comAddressActivity) {
            this.activityRef = new WeakReference<>(comAddressActivity);
        }

        @Override
        public void handleMessage(Message message) {
            ComAddressActivity comAddressActivity = this.activityRef.get();
            if (comAddressActivity == null) {
                return;
            }
            comAddressActivity.hideLoading();
            if (message.what == 101) {
                ComAddressActivity.loadAddresses(comAddressActivity);
            } else {
                comAddressActivity.hideLoading();
                comAddressActivity.showLoading(message.getData().getString("ERRORMSG"), true);
            }
            super.handleMessage(message);
        }
    }

    /**
     * Rebuilds the rows from the application's login model. Example: an appUser with a school, an
     * empty addrName and an addrList of three gives five rows: school (type 2), the home prompt
     * (type 1), then the three saved entries. With no appUser only addrList is shown, and with
     * neither the list stays empty.
     */
    static void loadAddresses(ComAddressActivity comAddressActivity) {
        // Clearing first stops repeated reloads, from onResume or after a delete, from stacking
        // duplicate rows.
        comAddressActivity.addresses.clear();
        LoginModel loginModel = comAddressActivity.app.getLoginModel();
        AppUserModel appUserModel = loginModel.appUser;
        if (appUserModel != null) {
            SchoolModel schoolModel = appUserModel.school;
            if (schoolModel != null) {
                SchoolModel schoolModel2 = loginModel.appUser.school;
                comAddressActivity.addresses.add(new AddressModel(schoolModel2.addrX, schoolModel2.addrY, schoolModel2.schoolName, 2));
            } else {
                // With no school set, a placeholder with empty coordinates keeps the school slot
                // at position 0.
                comAddressActivity.addresses.add(new AddressModel("", "", "请输入学校", 2));
            }
            if (AppUtils.isNotEmpty(loginModel.appUser.addrName)) {
                appUserModel = loginModel.appUser;
                comAddressActivity.addresses.add(new AddressModel(appUserModel.daddrX, appUserModel.daddrY, appUserModel.addrName, 1));
            } else {
                // An empty addrName likewise leaves a placeholder home row at position 1, so
                // whenever appUser exists the two fixed slots come before the saved list.
                comAddressActivity.addresses.add(new AddressModel("", "", "请输入居住地址", 1));
            }
        }
        List<AddressModel> list = loginModel.addrList;
        if (list != null) {
            comAddressActivity.addresses.addAll(list);
        }
        // The ListView redraws only after this notification, since the rows were changed in place.
        comAddressActivity.addressAdapter.notifyDataSetChanged();
    }

    /**
     * Handlers are attached to both tasks and the adapter is set here, before onResume first
     * requests user info, because loadAddresses calls notifyDataSetChanged on that adapter.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_com_address);
        this.unbinder = ButterKnife.bind(this);
        this.addtitleTv.setVisibility(View.VISIBLE);
        this.addtitleTv.setText("添加");
        this.titleTv.setText("常用地址");
        this.addressPresenter = new UserInfoTask();
        this.addressPresenter.setHandler(new LoadAddressHandler(this));
        this.deletePresenter = new ResultOnlyRequestA();
        this.deletePresenter.setHandler(new DeleteAddressHandler<>(this));
        this.addressAdapter = new AddressAdapter(this, this.addresses);
        this.addeLv.setAdapter(this.addressAdapter);
        this.addeLv.setOnItemLongClickListener(new AddressLongClickListener(this));
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ComAddressActivity.class));
    }

    /**
     * Reached from ComAddressActivity_ViewBinding for both title views: the back image finishes
     * the page, and the right title calls QueryAddressV3Activity.startForAdd with 3.
     */
    @OnClick({R.id.title_right_tv, R.id.title_back_img})
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.title_back_img) {
            if (id == R.id.title_right_tv) {
                QueryAddressV3Activity.startForAdd(this, 3);
            }
        } else {
            finish();
        }
    }

    /**
     * Releases the ButterKnife bindings; unbinder is null only if onCreate did not reach bind.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Unbinder unbinder = this.unbinder;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TalkingDataSDK.onPageEnd(this, "常用地址");
    }

    /**
     * Requesting user info on every resume refreshes the list whenever the page returns to the
     * foreground, for example after the add screen closes. onPageBegin here pairs with onPageEnd
     * in onPause under the same page name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        TalkingDataSDK.onPageBegin(this, "常用地址");
        this.addressPresenter.requestUserInfo();
    }
}
