package com.zc.obbevex.wk.AllPublic.Config;

import android.app.Activity;
import android.content.Context;

import com.zc.obbevex.wk.Aibao280.Global.App.ExitApp;

/**
 * The start screen's exit: closes it with every screen registered with {@link ExitApp}.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    public static AppManager getAppManager() {
        return instance;
    }

    public void AppExit(Context context) {
        ExitApp.getInstance().exit320((Activity) context);
    }
}
