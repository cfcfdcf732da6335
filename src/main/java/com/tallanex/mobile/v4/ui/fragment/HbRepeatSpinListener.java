// Missing from the first commit; written from its caller (HomeV4Fragment.spinHbIcon): swings the red-packet icon back, then spinHbIcon runs again.
package com.tallanex.mobile.v4.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Half of a loop with HbSpinListener. Each starts the other's step, so the loop runs until one of
 * the view checks fails.
 */
class HbRepeatSpinListener extends AnimatorListenerAdapter {
    final HomeV4Fragment fragment;

    HbRepeatSpinListener(HomeV4Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // mianHb100Iv is nulled by unbind, so this ends the loop once the views are gone.
        if (fragment.mianHb100Iv == null || fragment.getView() == null) {
            return;
        }
        // Back from 45° to −45° at the same rate; HbSpinListener then starts the next swing.
        ObjectAnimator back = ObjectAnimator.ofFloat(fragment.mianHb100Iv, "rotation", 45f, -45f).setDuration(750);
        back.setInterpolator(new LinearInterpolator());
        back.addListener(new HbSpinListener(fragment));
        back.start();
    }
}
