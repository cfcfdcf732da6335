package com.tallanex.mobile.ui;

import static com.tallanex.mobile.AppDriver.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;
import com.tallanex.mobile.R;
import com.tallanex.mobile.model.route.CreateLineResponse;
import com.tallanex.mobile.request.ChildSaveTask;
import com.tallanex.mobile.request.CreateLineRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Choose children for a line (BusJourneyFragment opens it with lineId and the stop's seat count). */
@RunWith(RobolectricTestRunner.class)
public class SelectChildActivityTest {

    @Test
    public void picksAsManyChildrenAsSeatsAndAddsEachToTheLine() throws Exception {
        signIn("13900081091");
        PoiItemV2 school = new PoiItemV2("LS0002", new LatLonPoint(30.5978, 111.2962), "云澜市明湖小学", "湖滨街12号");
        PoiItemV2 home = new PoiItemV2("LS0006", new LatLonPoint(30.6008, 111.2990), "湖景花园", "明湖路15号");
        CreateLineRequest create = new CreateLineRequest();
        CreateLineResponse.Data2Model line = (CreateLineResponse.Data2Model) reply(create, () -> create.createLine(home, school, 0, "1",
                "2025-09", Collections.singletonList("07:30"), Collections.singletonList("16:30"), null, "1", "")).getData().get("data");
        for (String name : new String[] {"Ann", "Ben"}) {
            ChildSaveTask save = new ChildSaveTask();
            assertEquals(101, reply(save, () -> save.requestChildSave("", name, 1, "", school, "")).what);
        }

        SelectChildActivity screen = Robolectric.buildActivity(SelectChildActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SelectChildActivity.class).putExtra("lineId", line.lineId).putExtra("stopNums", 1)).setup().get();
        ListView list = screen.findViewById(R.id.child_listview);
        waitFor(() -> list.getAdapter().getCount() == 2);
        tap(screen, R.id.submit_btn);
        assertEquals("请选择孩子", ShadowToast.getTextOfLatestToast());
        list.getAdapter().getView(0, null, list).findViewById(R.id.add_chlid_select_iv).performClick();
        list.getAdapter().getView(1, null, list).findViewById(R.id.add_chlid_select_iv).performClick();
        assertEquals("已超过购买的座位数", ShadowToast.getTextOfLatestToast()); // one seat bought
        idle(100);
        tap(screen, R.id.submit_btn);
        waitFor(screen::isFinishing);
    }
}
