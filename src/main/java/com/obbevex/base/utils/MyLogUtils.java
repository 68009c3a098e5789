/*
 * Sends logs to android.util.Log under fixed tags. Setting isRelase to true silences every method
 * at once.
 */
package com.obbevex.base.utils;

import android.util.Log;

public class MyLogUtils {
    /**
     * Public and mutable, so any code can switch logging off at runtime.
     */
    public static boolean isRelase=false;

    public static void mLogDebugWithTag(String Tag, String msg) {
        if (!isRelase) {
            Log.d(Tag, msg);
        }
    }

    public static void mLog_iNormal(String msg) {
        if (!isRelase) {
            Log.i("dev_normal", msg);
        }
    }
    public static void mLog_i_yaokongqiJS(String msg) {
        if (!isRelase) {
            Log.i("dev_ykqJS", msg);
        }
    }
    public static void mLog_i_yaokongqiFS(String msg) {
        if (!isRelase) {
            Log.i("dev_ykqFS", msg);
        }
    }

    public static void mLog_i_temp(String msg) {
        if (!isRelase) {
            Log.i("dev_temp", msg);
        }
    }

    public static void mLog_i_errow(String msg) {
        if (!isRelase) {
            Log.i("dev_errow", msg);
        }
    }
}
