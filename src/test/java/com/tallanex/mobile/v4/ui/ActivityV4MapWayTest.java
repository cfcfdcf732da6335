/*
 * Drives the trip map screen end to end: a signed-in user with trips today opens the first trip
 * from the home tab and checks its rider list and map markers. It then opens the child picker,
 * selects a second child and reopens the picker to see that both selections were kept. The picker
 * appears only after a waiting dialog, so the test waits on which dialog is latest rather than on
 * timing. The @After hook resets the fake server's date so later tests see the real day.
 */
package com.tallanex.mobile.v4.ui;

import static com.tallanex.mobile.v4.ui.fragment.HomeV4FragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.R;
import com.tallanex.mobile.request.ChildSaveTask;
import com.tallanex.mobile.v4.ui.dialog.WaitingDialog;
import com.tallanex.mobile.v4.ui.fragment.HomeV4Fragment;
import com.tallanex.mobile.v4.ui.fragment.HomeV4FragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityV4MapWayTest {

    /**
     * Reads a child row's selection from its status icon. A row not yet laid out has no holder and
     * counts as not chosen, which is why the waits below poll this instead of asserting once.
     */
    static boolean chosen(RecyclerView kids, int position) {
        RecyclerView.ViewHolder holder = kids.findViewHolderForAdapterPosition(position);
        return holder != null && holder.itemView.findViewById(R.id.jour_child_status_iv).isSelected();
    }

    @After
    public void realToday() throws Exception {
        // homeWithTripsToday pins the fake server's day; null restores the real date so another
        // test's trips do not depend on this one.
        AppDriver.server().lines.setToday(null);
    }

    /** The trip shows its school and riders; a child not yet on the line is chosen and rides it from then on. */
    @Test
    public void chosenChildJoinsTheTripsLine() throws Exception {
        HomeV4Fragment home = HomeV4FragmentTest.homeWithTripsToday("13900052001", "Li");
        HomeV4FragmentTest.createLine(); // the first child rides a second line too
        ChildSaveTask save = new ChildSaveTask();
        // 101 is the reply code every helper here asserts on success; this saves the second child
        // that the picker later lists.
        assertEquals(101, AppDriver.reply(save, () -> save.requestChildSave("", "Second", 1, "2", null, "")).what);
        row(home.getView().findViewById(R.id.recyclerView), 0).findViewById(R.id.see_jour_detail_tv).performClick();
        ActivityV4MapWay trip = AppDriver.nextScreen(ActivityV4MapWay.class);
        RecyclerView riders = trip.findViewById(R.id.map_way_user_recyclerview);
        // The rider list loads asynchronously, so its count is polled; the one rider is the user's
        // own child on this line.
        AppDriver.waitFor(() -> riders.getAdapter().getItemCount() == 1);
        assertEquals("Kid13900052001", HomeV4FragmentTest.text(row(riders, 0), R.id.user_name_tv));
        assertEquals(2, trip.mapView.getMap().getMapScreenMarkers().size()); // school and the rider's home

        trip.findViewById(R.id.map_way_select_child_tv).performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting instanceof WaitingDialog && waiting.isShowing());
        // Waits until a different dialog is the latest and is showing, meaning the picker has
        // replaced the waiting dialog.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != waiting && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(waiting.isShowing());
        Dialog choose = ShadowDialog.getLatestDialog();
        RecyclerView kids = choose.findViewById(R.id.jour_select_child_recyclerview);
        AppDriver.waitFor(() -> kids.getAdapter().getItemCount() == 2);
        View second = row(kids, 1).findViewById(R.id.jour_child_status_iv);
        // Before any tap, only the first child, already on the line, is marked.
        assertTrue(chosen(kids, 0) && !chosen(kids, 1));
        second.performClick();
        AppDriver.waitFor(() -> chosen(kids, 1));
        choose.findViewById(R.id.jour_select_child_close_tv).performClick();
        // Gives the close tap's dismissal time to run before checking that the dialog is gone.
        AppDriver.idle(500);
        assertFalse(choose.isShowing());
        // asked again, the server has both children on the line
        trip.findViewById(R.id.map_way_select_child_tv).performClick();
        // The same dialog instance is shown again, so the kids list captured above is reused; the
        // short idle lets its rows rebind before both marks are checked.
        AppDriver.waitFor(choose::isShowing);
        AppDriver.idle(300);
        assertTrue(chosen(kids, 0) && chosen(kids, 1));
    }
}
