/*
 * Writes one string into the preferences file named "FlutterSharedPreferences" with a synchronous
 * commit, returning whether the write succeeded.
 */
package com.tallanex.mobile.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class FlutterPrefs {

  public static boolean saveString(Context context, String key, String value) {
    SharedPreferences prefs = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(key, value);
    return editor.commit();
  }

}
