/*
 * Reads and writes single int and boolean values by key. Each call looks the preferences up again
 * from the given Context, so the helper keeps no state.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every method uses the "Cocos2dxPrefsFile" preferences file in private mode, so the values
 * are shared with anything else that reads that file.
 */
public abstract class PrefsHelper {
  public static void putInt(Context context, String key, int value) {
    SharedPreferences settings = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putInt(key, value);
    // apply updates memory at once and writes to disk in the background, so a following get sees
    // the value even before the disk write finishes.
    editor.apply();
  }
  
  /**
   * The third argument is the default returned when the key is absent; the result is boxed.
   */
  public static Boolean getBoolean(Context context, String key, boolean value) {
    SharedPreferences settings = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
    return Boolean.valueOf(settings.getBoolean(key, value));
  }
  
  public static int getInt(Context context, String key, int value) {
    SharedPreferences settings = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
    // A key holding a value of another type makes SharedPreferences throw ClassCastException.
    return settings.getInt(key, value);
  }
  
  public static void putBoolean(Context context, String key, boolean value) {
    SharedPreferences settings = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putBoolean(key, value);
    editor.apply();
  }
}
