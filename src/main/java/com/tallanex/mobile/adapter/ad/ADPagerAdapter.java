/*
 * Supplies one ADFragment per ADModel to a ViewPager, with each page title taken from that model's
 * pageTitle. Fragments, count and titles all index the same list, which is held by reference.
 */
package com.tallanex.mobile.adapter.ad;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tallanex.mobile.fragment.ad.ADFragment;
import com.tallanex.mobile.model.ad.ADModel;

import java.util.List;

public class ADPagerAdapter extends FragmentPagerAdapter {
	
	private List<ADModel> models;

	public ADPagerAdapter(FragmentManager fm, List<ADModel> models) {
		super(fm);
		this.models = models;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when the FragmentManager does not already hold a
		// fragment for this position.
		return ADFragment.newInstance(models.get(position));
	}

	@Override
	public int getCount() {
		return models.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return models.get(position).pageTitle;
	}

}
