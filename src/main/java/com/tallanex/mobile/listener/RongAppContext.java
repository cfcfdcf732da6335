/*
 * Holder type whose constructor accepts an Android Context without keeping it or doing any work.
 */
package com.tallanex.mobile.listener;

import android.content.Context;

public class RongAppContext {

    public RongAppContext(Context context) {
    }
}
