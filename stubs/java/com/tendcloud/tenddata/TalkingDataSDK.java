// Stand-in for the TalkingData analytics SDK (no analytics server here): records page begin/end events in memory.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TalkingDataSDK {

    private static final List<String> PAGES = new ArrayList<String>();

    public static synchronized void onPageBegin(Context context, String pageName) {
        PAGES.add("begin:" + pageName);
    }

    public static synchronized void onPageEnd(Context context, String pageName) {
        PAGES.add("end:" + pageName);
    }

    /** The recorded events in order, each "begin:name" or "end:name". */
    public static synchronized List<String> getPages() {
        return new ArrayList<String>(PAGES);
    }
}
