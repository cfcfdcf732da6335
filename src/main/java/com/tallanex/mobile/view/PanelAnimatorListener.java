package com.tallanex.mobile.view;

/**
 * This overrides onAnimationEnd with an empty body. The panel argument is not stored.
 */
class PanelAnimatorListener extends android.animation.AnimatorListenerAdapter {
    PanelAnimatorListener(SlidingPanel panel) {
    }

    @Override
    public void onAnimationEnd(android.animation.Animator animator) {
    }
}
