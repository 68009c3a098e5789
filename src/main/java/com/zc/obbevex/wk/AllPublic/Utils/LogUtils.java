/*
 * Forwards debug, info and error messages to Android Log under the caller's tag, but only while
 * DEBUG is true.
 */
package com.zc.obbevex.wk.AllPublic.Utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "Util";
    /**
     * Private and never reassigned here, so every call logs.
     */
    private static boolean DEBUG = true;
    public static void d(String tag, String message){
        if (DEBUG){
            Log.d(tag, message);
        }
    }
    public static void i(String tag, String message){
        if (DEBUG){
            Log.i(tag, message);
        }
    }
    public static void e(String tag, String message){
        if (DEBUG){
            Log.e(tag, message);
        }
    }
}
