/*
 * Drives the Flutter pages reachable from the Me tab (profile, settings and orders) by calling
 * their native method handlers and checking what the native side does. It checks which screen or
 * outside app is started, what changes in the user config, and what is pushed back to the page.
 * Family.listen collects those pushes. Answers from pickers and WeChat arrive as EventBus posts,
 * so the tests post the same events themselves.
 */
package com.tallanex.mobile.v4.ui;

import static com.tallanex.mobile.v4.ui.Family.call;
import static com.tallanex.mobile.v4.ui.Family.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.ScreenText;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.EventMessage;
import com.tallanex.mobile.event.NoticeEvent;
import com.tallanex.mobile.event.PoiEvent;
import com.tallanex.mobile.ui.LoginActivityV3;
import com.tallanex.mobile.ui.QueryAddressV3Activity;
import com.tallanex.mobile.ui.v3.CarpoolAddActivity;
import com.tallanex.mobile.v4.ui.activity.CancelAccountActivity;
import com.tallanex.mobile.v4.ui.activity.SelectInfoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ActivityFlutterTest {

    /** From the app's start, the Me tab's view or row that opens a Flutter page; the page, shown. */
    private static ActivityFlutter page(String phone, int viewId, int row) throws Exception {
        Family.signUp(phone);
        Family.installWeChat();
        MainV4Activity main = (MainV4Activity) Family.start();
        AppDriver.tap(main, R.id.main_tab3_iv);
        AppDriver.idle(100);
        View me = main.getSupportFragmentManager().findFragmentByTag("meV4Fragment").getView();
        // A zero id means the row index is used instead; getChildAt reaches only rows laid out,
        // which the tall screen qualifier keeps within view.
        View opener = viewId != 0 ? me.findViewById(viewId) : ((RecyclerView) me.findViewById(R.id.recyclerView)).getChildAt(row);
        opener.performClick();
        // started() gives the intent the click launched, and building from it runs the page as the
        // app would open it.
        return Robolectric.buildActivity(ActivityFlutter.class, started()).setup().get();
    }

    private static JSONObject last(List<Object> pushed) throws Exception {
        // Pushes arrive as JSON strings, so the newest one is parsed for checking.
        return new JSONObject((String) pushed.get(pushed.size() - 1));
    }

    @Test
    public void profilePagePicksAddressAndGradeSharesAndBindsWeChat() throws Exception {
        ActivityFlutter info = page("13900007301", R.id.go_to_info_iv, 0);
        List<Object> pushed = Family.listen(info);

        call(info, "openAddressSelected", "1");
        // The address request opens the place picker; its answer is posted below as the event the
        // picker itself posts.
        assertEquals(QueryAddressV3Activity.class.getName(), started().getComponent().getClassName());
        EventBusHelper.getInstance().post(new PoiEvent(1, Family.SCHOOL)); // the picker's choice, as it posts it
        assertEquals("云澜市明湖小学", last(pushed).getJSONObject("address").getString("addrName"));

        call(info, "openGradeSelected", null);
        SelectInfoActivity grades = Robolectric.buildActivity(SelectInfoActivity.class, started()).setup().get();
        AppDriver.waitFor(() -> ScreenText.of(grades).contains("四年级"));
        Family.tapText(grades.getWindow().getDecorView(), "四年级");
        // The grade is awaited by push count alone: the third push carries it, and the grade
        // screen closes itself once a grade is chosen.
        AppDriver.waitFor(() -> pushed.size() == 3);
        assertEquals("4", last(pushed).getJSONObject("grade").getString("code"));
        assertTrue(grades.isFinishing());

        call(info, "share", "1");
        Intent share = started();
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        // The scene argument "1" given to share reaches the WeChat request intent unchanged, and
        // the page link ends with the user's id.
        assertEquals(1, share.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertTrue(share.getStringExtra("_wxwebpageobject_webpageUrl").endsWith(BaseApplication.getInstance().getUserConfig().getUserId()));

        call(info, "authoAction", null);
        assertEquals("com.tencent.mm", started().getComponent().getPackageName());
        String code = AppDriver.server().users.issueWechatCode("openid-7301");
        EventBusHelper.getInstance().post(new EventMessage(1, 0, "", code)); // WeChat's answer, as WXEntryActivity posts it
        // A fresh code binds WeChat, and the page gets a fourth push with isBlid set to "1".
        AppDriver.waitFor(() -> pushed.size() == 4);
        assertEquals("1", last(pushed).getString("isBlid"));
        EventBusHelper.getInstance().post(new EventMessage(1, 0, "", code)); // the spent code again: the server refuses
        AppDriver.waitFor(() -> "微信授权失败".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code only raises a toast; nothing more is pushed, so the count stays at 4.
        assertEquals(4, pushed.size());
    }

    @Test
    public void settingsPageAccountActions() throws Exception {
        ActivityFlutter setting = page("13900007302", 0, 4);
        boolean push = BaseApplication.getInstance().getUserConfig().isPushEnabled();
        call(setting, "openNoti", null);
        // openNoti flips the push flag, whichever way it started.
        assertEquals(!push, BaseApplication.getInstance().getUserConfig().isPushEnabled());

        call(setting, "commentToStore", null); // no app market on this phone
        assertEquals(setting.getString(R.string.setting_activity_prsise_no_market), ShadowToast.getTextOfLatestToast());

        call(setting, "cancelAccount", null);
        CancelAccountActivity cancel = Robolectric.buildActivity(CancelAccountActivity.class, started()).setup().get();
        AppDriver.tap(cancel, R.id.cancel_account_tv);
        // The cancel screen finishes once the request is answered, and the toast confirms the
        // request was received.
        AppDriver.waitFor(cancel::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("我们已收到您的账号注销申请"));

        call(setting, "reLogin", null);
        AppDriver.tapInDialog(R.id.app_quit_login_iv);
        assertEquals(LoginActivityV3.class.getName(), started().getComponent().getClassName());
        // Confirming the quit dialog opens login, closes the page and logs the user out.
        assertTrue(setting.isFinishing() && !BaseApplication.getInstance().isLoggedIn());
        call(setting, "reLogin", null); // shown once only
        // The latest dialog is the one already dismissed, so the second call raised nothing
        // visible.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        call(setting, "exitLogin", null);
        Intent restart = started();
        assertEquals(MainV4Activity.class.getName(), restart.getComponent().getClassName());
        // Exit restarts the main screen with the whole task cleared, and the stored token is
        // cleared too.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", BaseApplication.getInstance().getUserConfig().getToken());
    }

    @Test
    public void ordersPagePaysThroughWeChatAndAlipayAndOpensALine() throws Exception {
        ShadowLog.clear();
        ActivityFlutter orders = page("13900007303", 0, 1);
        List<Object> pushed = Family.listen(orders);

        Map<String, Object> order = new HashMap<>();
        order.put("orderStr", "{\"appid\":\"YOUR_WECHAT_APP_ID\",\"mch_id\":\"1900000001\",\"prepay_id\":\"wxP9\",\"nonce_str\":\"ab12\"}");
        order.put("packageValue", "Sign=WXPay");
        order.put("paySign", "");
        order.put("payId", "P9");
        order.put("timestamp", 1700000000);
        Map<String, Object> data = new HashMap<>();
        data.put("data", order);
        Map<String, Object> args = new HashMap<>();
        args.put("payType", "1");
        args.put("data", data);
        call(orders, "payAction", args);
        // The WeChat SDK logs each request it sends, so finding this line shows the pay request
        // left the app.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.equals("sendReq, req type = 5")));

        // a push notice is no payment: the server knows no paid payment P9, so nothing is reported
        EventBusHelper.getInstance().post(new NoticeEvent(3, null));
        // Idle time lets any payment check started by the notice finish before the assertion
        // below.
        AppDriver.idle(1000);
        args.put("payType", "2");
        order.put("orderStr", "out_trade_no=P9&total_amount=1.00");
        call(orders, "payAction", args); // Alipay's stand-in answers unpaid
        AppDriver.idle(1000);
        // Neither the notice nor the unpaid Alipay answer may push anything to the page; on
        // failure the pushes are printed.
        assertTrue(pushed.toString(), pushed.isEmpty());

        call(orders, "seeLinesDetail", "42");
        Intent line = started();
        assertEquals(CarpoolAddActivity.class.getName(), line.getComponent().getClassName());
        // The line id passes through unchanged as the lineId extra.
        assertEquals("42", line.getStringExtra("lineId"));
    }
}
