package com.tallanex.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.tallanex.mobile.AppDriver;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The guide pages (registered in the manifest, started by nothing in the code): four pages, skip goes to the splash once for all. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    private static Activity openGuide() {
        return Robolectric.buildActivity(GuideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class)).setup().get();
    }

    @Test
    public void skipEndsTheGuideForGood() throws Exception {
        Activity guide = openGuide();
        assertEquals(4, ((ViewPager) guide.findViewById(R.id.contentPager)).getAdapter().getCount());
        assertEquals(4, ((ViewGroup) guide.findViewById(R.id.pager_tab)).getChildCount());
        AppDriver.tapText(guide, "Skip");
        AppDriver.nextScreen(WelComeActivity.class);
        assertTrue(guide.isFinishing());
        assertFalse(BaseApplication.getInstance().getUserConfig().isShowGuide());

        Activity again = openGuide();
        assertTrue(again.isFinishing());
        AppDriver.nextScreen(WelComeActivity.class);
    }
}
