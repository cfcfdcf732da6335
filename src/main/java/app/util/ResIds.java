/*
 * Holds the drawables pageindicator0 to pageindicator3 in that order, filled once at class load,
 * indexed by position.
 */
package app.util;

import com.tallanex.mobile.R;

public final class ResIds {
    public static final int[] resIds;
    static {
        resIds = new int[]{
                R.drawable.pageindicator0,
                R.drawable.pageindicator1,
                R.drawable.pageindicator2,
                R.drawable.pageindicator3,
        };
    }
}
