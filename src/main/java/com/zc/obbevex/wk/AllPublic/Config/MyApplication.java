package com.zc.obbevex.wk.AllPublic.Config;

import android.app.Application;

import org.litepal.LitePal;
import org.xutils.x;

/**
 * The app's Application: xUtils (view injection, http, {@code x.app()} for the preferences) and the
 * app-wide flags that the screens share.
 */
public class MyApplication extends Application {

    /** -1 not decided yet, 0 outside China (Google maps), 1 inside China (AMap). */
    public static int isUserOutofChina = -1;

    /** The battery shows its voltage instead of its percent. */
    public static boolean isShowVoltage = false;

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        LitePal.initialize(this);
    }
}
