/*
 * Pages a ViewPager through a fixed list of prebuilt views, adding each view to the container when
 * its page is shown and removing it when the page is destroyed.
 */
package com.tallanex.mobile.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GuideDialogAdapter extends PagerAdapter {

    private List<View> views;

    public GuideDialogAdapter(List<View> views){
        this.views = views;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    public int getCount() {
        return views.size();
    }

    public Object instantiateItem(ViewGroup container, int position) {
        // Each view serves as its own page key, which is why isViewFromObject compares by
        // identity.
        container.addView(views.get(position), 0);
        return views.get(position);

    }

    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
