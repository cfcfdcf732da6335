/*
 * Tests the two places ads appear, the full-screen ADActivity pager and FirstEnterDialog. Both
 * open StoryActivity with from set to 12 for the ad tapped. ads builds the same two ad models for
 * both tests and passes them in the intent or to the dialog. The dialog test finds the page on
 * screen by its position, because the pager keeps the pages next to it as children too.
 */
package com.tallanex.mobile.ui.ad;

import static com.tallanex.mobile.AppDriver.*;
import static com.tallanex.mobile.StartApp.show;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.tallanex.mobile.R;
import com.tallanex.mobile.dialog.FirstEnterDialog;
import com.tallanex.mobile.model.ad.ADModel;
import com.tallanex.mobile.ui.StoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Ads: the full-screen ad pager and the first-entry ad dialog both open the ad's story (from=12). */
@RunWith(RobolectricTestRunner.class)
public class ADActivityTest {

    /**
     * Builds two ads, ad1 and ad2, with a title and a link each; the tests check ad1's title on
     * the story screen and its id in the intent.
     */
    static ArrayList<ADModel> ads() {
        ArrayList<ADModel> ads = new ArrayList<>();
        for (String id : new String[] {"ad1", "ad2"}) {
            ADModel ad = new ADModel();
            ad.id = id;
            ad.pageTitle = "Spring ride " + id;
            ad.pageLink = "http://event.example/" + id;
            ads.add(ad);
        }
        return ads;
    }

    @Test
    public void anAdPageOpensItsStory() throws Exception {
        ADActivity screen = Robolectric.buildActivity(ADActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ADActivity.class).putExtra("admodels", ads())).setup().get();
        ViewPager pager = screen.findViewById(R.id.ad_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // findViewById returns the first matching view, which is the first page's image, so this
        // opens ad1's story.
        tap(screen, R.id.ad_image_iv);
        StoryActivity story = nextScreen(StoryActivity.class);
        assertEquals(12, story.getIntent().getIntExtra("from", 0));
        assertTrue(show(story), show(story).contains("Spring ride ad1"));
        // The dismiss button closes the whole ad screen.
        tap(screen, R.id.first_enter_know_iv);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theFirstEntryDialogOpensTheTappedAd() throws Exception {
        // An empty ad list is passed only so the dialog has an activity to attach to.
        Activity host = Robolectric.buildActivity(ADActivity.class, new Intent().putExtra("admodels", new ArrayList<ADModel>())).setup().get();
        new FirstEnterDialog(host, ads()).show();
        // Idling lets the dialog lay out its pager before its pages and tab dots are read.
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The tab strip holds one indicator for each ad passed in.
        assertEquals(2, ((ViewGroup) dialog.findViewById(R.id.pager_tab)).getChildCount());
        ViewPager pager = dialog.findViewById(R.id.ad_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();               // the page on screen: the first ad
            }
        }
        Intent story = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StoryActivity.class.getName(), story.getComponent().getClassName());
        assertEquals(12, story.getIntExtra("from", 0));
        // The story gets the whole ADModel as a Serializable extra, so its id shows which ad was
        // tapped.
        assertEquals("ad1", ((ADModel) story.getSerializableExtra("admodel")).id);
        tapInDialog(R.id.first_enter_know_iv);
        assertFalse(dialog.isShowing());
    }
}
