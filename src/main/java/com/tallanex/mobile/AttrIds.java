/*
 * Two constant integer arrays of attribute ids, one with eleven entries and one with two; this
 * class only declares them.
 */
package com.tallanex.mobile;

public final class AttrIds {

    /**
     * Entries are plain ints, so their order is the only structure the array carries.
     */
    public static final int[] indicatorAttrs = {
            2130968905,
            2130968906,
            2130968907,
            2130968908,
            2130968909,
            2130968910,
            2130968911,
            2130968912,
            2130968913,
            2130968914,
            2130968915,
    };

    public static final int[] dialogAttrs = {
            2130968946,
            2130968947,
    };
}
