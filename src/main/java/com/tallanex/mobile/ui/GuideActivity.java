/*
 * Shows a four-page first-run guide in a ViewPager, with a row of dot indicators under it. If the
 * user config says the guide should not be shown, it opens WelComeActivity instead and finishes.
 * In that case no pager or dots are built. SectionsPagerAdapter creates the four page fragments by
 * position. onPageSelected keeps exactly one dot highlighted, the one at the index of the current
 * page. The code relies on the dot count and the page count both being 4.
 */
package com.tallanex.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.tallanex.mobile.BaseActivity;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.guide.FourFragment;
import com.tallanex.mobile.guide.OneFragment;
import com.tallanex.mobile.guide.ThreeFragment;
import com.tallanex.mobile.guide.TwoFragment;
import com.tallanex.mobile.util.DeviceUtils;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private LinearLayout tabLayout;
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager viewPager;
    private SectionsPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);

        // Later launches skip the guide and go to the welcome screen.
        if (!BaseApplication.getInstance().getUserConfig().isShowGuide()) {
            Intent intent = new Intent(this, WelComeActivity.class);
            startActivity(intent);
            finish();
            // Returning here stops the pager and dots from being set up on an activity that is
            // already finishing.
            return;
        }

        viewPager = (ViewPager) findViewById(R.id.contentPager);
        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        viewPager = (ViewPager) findViewById(R.id.contentPager);
        tabLayout = (LinearLayout) findViewById(R.id.pager_tab);
        viewPager.setAdapter(pagerAdapter);
        // The limit of 5 is above the 4 pages, so once created no guide page is torn down while
        // swiping.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setOnPageChangeListener(this);
        // Builds one dot per page. The loop bound must match getCount, because onPageSelected
        // matches dots to pages by index.
        for (int i = 0; i < 4; i++) {
            ImageView imageView = new ImageView(this);
            // Each dot is a 6dp square. The 20 side margins set next are raw pixels, not dp, so
            // the spacing between dots varies with screen density.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtils.dpToPx(6), DeviceUtils.dpToPx(6)));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.setMargins(20, 0, 20, 0);
            imageView.setLayoutParams(params);
            // The pager opens on page 0, so only the first dot starts highlighted.
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.pager_tab_pressed_bg);
            } else {
                imageView.setBackgroundResource(R.drawable.pager_tab_normal_bg);
            }
            tabLayout.addView(imageView);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        TalkingDataSDK.onPageEnd(this, "引导页");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TalkingDataSDK.onPageBegin(this, "引导页");
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Example: selecting page 2 gives dot 2 the pressed background and resets dots 0, 1 and 3
        // to normal, whatever the previous page was.
        int count = tabLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View tabView = tabLayout.getChildAt(i);
            if (arg0 == i) {
                tabView.setBackgroundResource(R.drawable.pager_tab_pressed_bg);
            } else {
                tabView.setBackgroundResource(R.drawable.pager_tab_normal_bg);
            }

        }
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new OneFragment();
                case 1:
                    return new TwoFragment();
                case 2:
                    return new ThreeFragment();
                case 3:
                    return new FourFragment();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Fixed at 4 to match the four cases in getItem and the four dots built in onCreate.
            return 4;
        }

    }
}
