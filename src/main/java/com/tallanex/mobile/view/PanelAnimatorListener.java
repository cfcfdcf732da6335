package com.tallanex.mobile.view;

/**
 * This overrides d with an empty body. The panel argument is not stored.
 */
class PanelAnimatorListener extends a.j.a.b_2 {
    PanelAnimatorListener(SlidingPanel panel) {
    }

    @Override
    public void d(a.j.a.a_2 animator) {
    }
}
