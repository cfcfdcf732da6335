package com.tallanex.mobile.util;

/** The chartered line's pickup modes and their labels, index for index. */
public final class PickupModes {

    /**
     * PICKUP_MODES[i] is labelled by PICKUP_MODE_LABELS[i], so both arrays must keep the same
     * length and order.
     */
    public static final int[] PICKUP_MODES = {1, 2, 3, 4};
    public static final String[] PICKUP_MODE_LABELS = {"仅去程", "仅返程", "双程", "往返"};

    private PickupModes() {
    }
}
