package com.tallanex.mobile.service;

import android.animation.Animator;

class RedEnvelopesAnimListener implements  Animator.AnimatorListener {
    final RedEnvelopesService service;

    RedEnvelopesAnimListener(RedEnvelopesService c){
        service = c;
    }

    public void onAnimationCancel(Animator animation) { }

    public void onAnimationRepeat(Animator animation) { }

    public void onAnimationStart(Animator animation) { }

    /**
     * A cancelled animator also reaches onAnimationEnd, so startRotation runs then too.
     */
    public void onAnimationEnd(Animator animation) {
        service.startRotation();
    }
}
