package com.tallanex.mobile.service;

import android.animation.Animator;
import android.animation.ObjectAnimator;

class RedEnvelopesAnimListener implements  Animator.AnimatorListener {
    final RedEnvelopesService service;

    RedEnvelopesAnimListener(RedEnvelopesService c){
        service = c;
    }

    public void onAnimationCancel(Animator animation) { }

    public void onAnimationRepeat(Animator animation) { }

    public void onAnimationStart(Animator animation) { }

    /**
     * The swing starts again only while its icon is the one shown, so the loop ends once the
     * overlay is removed or replaced.
     */
    public void onAnimationEnd(Animator animation) {
        if (service.envelopeView != null && ((ObjectAnimator) animation).getTarget() == service.envelopeIcon) {
            service.startRotation();
        }
    }
}
