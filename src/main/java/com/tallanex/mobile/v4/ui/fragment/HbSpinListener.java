// Missing from the first commit; written from its caller (HomeV4Fragment): when one swing of the red-packet icon ends, starts the next.
package com.tallanex.mobile.v4.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Each swing's end calls spinHbIcon again, so the loop lives only while both checks hold.
 */
class HbSpinListener extends AnimatorListenerAdapter {
    final HomeV4Fragment fragment;

    HbSpinListener(HomeV4Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The swing stops once the fragment's views are gone.
        if (fragment.mianHb100Iv != null && fragment.getView() != null) {
            HomeV4Fragment.spinHbIcon(fragment);
        }
    }
}
