package com.zc.obbevex.wk.AllPublic.Utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.xutils.x;

/**
 * App-wide settings (the model picked last, where recordings go) in the app's default
 * SharedPreferences, reached through xUtils' x.app().
 */
public class PreferenceUtil {

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(x.app());
    }

    public static int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public static void commitInt(String key, int value) {
        preferences().edit().putInt(key, value).commit();
    }
}
