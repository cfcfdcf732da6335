// Missing from the first commit; written from its caller (SparecontactsEditActivity): a vertical holder of list rows.
package com.tallanex.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout that holds row views added and removed one by one, in place of a list
 * inside a scroll view.
 */
public class ListViewLinearLayout extends LinearLayout {

    public ListViewLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Both constructors force VERTICAL after super, so this overrides any orientation set in XML.
     */
    public ListViewLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
