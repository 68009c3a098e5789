package com.zc.obbevex.wk.Aibao280.Global.App;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that close together when the app exits.
 */
public class ExitApp {

    private static final ExitApp instance = new ExitApp();
    private final List<Activity> activities = new ArrayList<>();

    public static ExitApp getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** Finishes every registered screen. */
    public void exit() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /** Finishes the given screen with every registered one. */
    public void exit320(Activity activity) {
        addActivity(activity);
        exit();
    }
}
