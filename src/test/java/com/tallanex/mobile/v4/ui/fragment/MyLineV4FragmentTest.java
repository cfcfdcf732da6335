/*
 * Robolectric tests of the user's lines page in the main screen. The first test creates a carpool
 * line and a chartered line and has a driver apply for the charter and be assigned to it. It then
 * checks the applicant banner and each card's node progress, read by reflection. It also taps
 * through to the detail screens, the WeChat share and the driver's web page. Finally it checks
 * that "create" shows an "overTwoLines" popup once two lines exist. The second test, with one
 * line, checks that "create" swaps the page for the bus line fragment.
 */
package com.tallanex.mobile.v4.ui.fragment;

import static com.tallanex.mobile.v4.ui.Family.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.StartApp;
import com.tallanex.mobile.ui.v3.CarpoolRouteDetailActivity;
import com.tallanex.mobile.ui.v3.CharteredDetailActivity;
import com.tallanex.mobile.v4.ui.DialogFlutter;
import com.tallanex.mobile.v4.ui.Family;
import com.tallanex.mobile.v4.ui.MainV4Activity;
import com.tallanex.mobile.v4.ui.activity.AppH5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // a tall screen: both line cards are laid out
public class MyLineV4FragmentTest {

    @Test
    public void myLinesShowProgressOpenDetailsShareAndApplicantDrivers() throws Exception {
        Family.signUp("13900007101");
        // First argument 0 gives the line that opens CarpoolRouteDetailActivity below, and 1 the
        // one that opens CharteredDetailActivity.
        String carpool = Family.createLine(0, 111.30);
        String charter = Family.createLine(1, 111.31);
        // One applicant here produces the banner's "1位" count, and the assignment moves the
        // chartered card to its matched node.
        AppDriver.server().lines.applyAsDriver(charter, "http://img/d1.png");
        AppDriver.server().lines.assignDriver(charter, "王五", "13900007199", "澜A12345");
        // Done before start so the share tap below reaches the com.tencent.mm package.
        Family.installWeChat();
        MainV4Activity main = (MainV4Activity) Family.start();
        Family.openMyLines(main);
        String screen = StartApp.show(main);
        assertTrue(screen, screen.contains("我的路线") && screen.contains("1位接送员正在申请为您服务，点击查看"));

        RecyclerView list = main.getMyLineFragment().getView().findViewById(R.id.recyclerView);
        // Cards are taken by position: the carpool line first, the chartered one second, as the
        // detail checks below confirm.
        View first = list.getChildAt(0), second = list.getChildAt(1);
        // a new carpool line stands at its first node; the chartered one with a driver at "matched" of 3
        assertEquals(4, (int) ReflectionHelpers.getField(first.findViewById(R.id.node_progress), "nodeCount"));
        // Worked values: the carpool card has 4 nodes at index 0, and the chartered card has 3
        // nodes at index 2, its last.
        assertEquals(0, (int) ReflectionHelpers.getField(first.findViewById(R.id.node_progress), "currentIndex"));
        assertEquals(3, (int) ReflectionHelpers.getField(second.findViewById(R.id.node_progress), "nodeCount"));
        assertEquals(2, (int) ReflectionHelpers.getField(second.findViewById(R.id.node_progress), "currentIndex"));

        // Each card's status text opens that line's detail screen with its id in the "lineId"
        // extra.
        first.findViewById(R.id.line_status_tv).performClick();
        Intent detail = started();
        assertEquals(CarpoolRouteDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(carpool, detail.getStringExtra("lineId"));
        second.findViewById(R.id.line_status_tv).performClick();
        detail = started();
        assertEquals(CharteredDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(charter, detail.getStringExtra("lineId"));

        ((ViewGroup) first.findViewById(R.id.recyclerview)).getChildAt(1).performClick();
        // The share intent's web page URL must hold the carpool id followed directly by an invite
        // code parameter.
        Intent wechat = started();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        assertTrue(wechat.getStringExtra("_wxwebpageobject_webpageUrl").contains("lineId=" + carpool + "&inviteCode="));

        // The charter card's driver area opens AppH5Activity. Its WebView's last loaded URL must
        // carry the charter id and the signed-in token followed by "&", so the token is not the
        // URL's last parameter.
        second.findViewById(R.id.dr_head_rls).performClick();
        AppH5Activity h5 = Robolectric.buildActivity(AppH5Activity.class, started()).setup().get();
        String page = shadowOf((WebView) h5.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(page, page.contains("lineId=" + charter)
                && page.contains("token=" + BaseApplication.getInstance().getUserConfig().getToken() + "&"));

        // two lines already: "create" explains the limit in a popup instead of opening the line map
        main.getMyLineFragment().getView().findViewById(R.id.create_new_line_tv).performClick();
        // The popup is a DialogFlutter whose "type" extra names the case.
        Intent popup = started();
        assertEquals(DialogFlutter.class.getName(), popup.getComponent().getClassName());
        assertEquals("overTwoLines", popup.getStringExtra("type"));
    }

    @Test
    public void withOneLineCreateOpensTheLineMap() throws Exception {
        Family.signUp("13900007102");
        Family.createLine(0, 111.30);
        MainV4Activity main = (MainV4Activity) Family.start();
        Family.openMyLines(main);
        // The screen dump is the failure message if the lines page is not visible.
        assertTrue(StartApp.show(main), main.getMyLineFragment().isVisible());
        main.getMyLineFragment().getView().findViewById(R.id.create_new_line_tv).performClick();
        // Gives the fragment switch time to run before visibility is checked.
        AppDriver.idle(200);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("busLineFragment").isVisible());
        // Both checks are needed: the bus line fragment must show and the lines page must be
        // hidden.
        assertTrue(!main.getMyLineFragment().isVisible());
    }
}
