/*
 * Opens StoryActivity from the ad fragment's host activity, passing a fixed source code and the
 * fragment's ad model as extras.
 */
package com.tallanex.mobile.fragment.ad;

import android.content.Intent;
import android.view.View;

import com.tallanex.mobile.ui.StoryActivity;

class AdStoryClickListener implements View.OnClickListener {

	final ADFragment adFragment;

	AdStoryClickListener(ADFragment fragment) {
		this.adFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(this.adFragment.getHostActivity(), StoryActivity.class);
		i.putExtra("from", 12);
		i.putExtra("admodel", this.adFragment.adModel);
		this.adFragment.startActivity(i);
	}
}
