/*
 * Keeps a process-wide list of screens so exit() can finish them all at once. The first
 * addActivity() call registers lifecycle callbacks on the Application. These remove each screen
 * from the list when it is destroyed, so screens closed normally don't stay listed. Adding the
 * same screen twice has no effect.
 */
package com.zc.obbevex.wk.Aibao280.Global.App;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that close together when the app exits.
 */
public class ExitApp {

    private static final ExitApp instance = new ExitApp();
    private final List<Activity> activities = new ArrayList<>();
    private boolean tracking;

    public static ExitApp getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // The flag makes sure the callbacks are registered only once per process.
        if (!tracking) {
            tracking = true;
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity a, Bundle b) { }
                @Override public void onActivityStarted(Activity a) { }
                @Override public void onActivityResumed(Activity a) { }
                @Override public void onActivityPaused(Activity a) { }
                @Override public void onActivityStopped(Activity a) { }
                @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                @Override public void onActivityDestroyed(Activity a) { activities.remove(a); }
            });
        }
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** Finishes every registered screen. */
    public void exit() {
        for (Activity activity : activities) {
            // Screens that are already finishing are left alone.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // finish() doesn't destroy a screen at once. The destroy callbacks come later and find
        // nothing to remove, because the list is cleared here.
        activities.clear();
    }

    /** Finishes the given screen with every registered one. */
    public void exit320(Activity activity) {
        // Adding first makes sure this screen is finished too, even if it was never registered.
        addActivity(activity);
        exit();
    }
}
