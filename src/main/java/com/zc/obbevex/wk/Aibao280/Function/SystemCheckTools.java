/*
 * Asks for only the task in front and compares the package of its top activity with this app's
 * package. A null or empty task list, or no top activity, counts as not in the background.
 */
package com.zc.obbevex.wk.Aibao280.Function;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class SystemCheckTools {

    /** True when the task in front is another app's. */
    public static boolean isApplicationSentToBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName top = tasks.get(0).topActivity;
            return top != null && !top.getPackageName().equals(context.getPackageName());
        }
        return false;
    }
}
