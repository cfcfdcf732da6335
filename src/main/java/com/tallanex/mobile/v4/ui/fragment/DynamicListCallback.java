// Missing from the first commit; written from its caller (HomeV4Fragment): fills the home header's ad pager.
package com.tallanex.mobile.v4.ui.fragment;

import android.content.Context;

import com.tallanex.mobile.adapter.ad.ADPagerAdapter;
import com.tallanex.mobile.network.error.ProgressSubscriber;
import com.tallanex.mobile.v4.http.response.DynamicListResponse;

class DynamicListCallback extends ProgressSubscriber<DynamicListResponse> {
    final HomeV4Fragment fragment;

    DynamicListCallback(HomeV4Fragment fragment, Context context, boolean showProgress) {
        super(context, showProgress);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(DynamicListResponse response) {
        // The reply may arrive after the views are unbound or the fragment is detached.
        if (fragment.viewPager == null || !fragment.isAdded()) {
            return;
        }
        // Cleared first so old ads never mix with new ones; a null reply or null data leaves the
        // pager empty.
        fragment.adList.clear();
        if (response != null && response.data != null) {
            fragment.adList.addAll(response.data);
        }
        // A fresh adapter starts the pager at the first ad, so the index is reset to match.
        fragment.adIndex = 0;
        fragment.viewPager.setAdapter(new ADPagerAdapter(fragment.getChildFragmentManager(), fragment.adList));
    }
}
