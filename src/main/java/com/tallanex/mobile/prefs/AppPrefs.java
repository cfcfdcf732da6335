/*
 * Reads and writes boolean flags in the private preferences file "xb_mobile_sp". Both methods open
 * that file by name on each call, so getBoolean sees what setBoolean wrote.
 */
package com.tallanex.mobile.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

  public static boolean getBoolean(Context context, String key, boolean defaultValue) {
    SharedPreferences prefs = context.getSharedPreferences("xb_mobile_sp", Context.MODE_PRIVATE);
    return prefs.getBoolean(key, defaultValue);
  }

  public static boolean setBoolean(Context context, String key, boolean value) {
    SharedPreferences prefs = context.getSharedPreferences("xb_mobile_sp", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(key, value);
    // commit writes synchronously and returns false if the write failed.
    return editor.commit();
  }

}
