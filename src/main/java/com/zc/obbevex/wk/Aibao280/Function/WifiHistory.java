package com.zc.obbevex.wk.Aibao280.Function;

import android.content.Context;

import com.zc.obbevex.wk.Aibao280.BaseItems.WifiSsidPwd;

/**
 * The passwords the user gave for Wi-Fi networks, by network name.
 */
public class WifiHistory {

    private static final String PREFERENCES = "wifi_history";

    /** Null when none was saved. */
    public static String getPwdByName(String ssid, Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(ssid, null);
    }

    public static void save(WifiSsidPwd wifi, Context context) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(wifi.ssid, wifi.pwd).apply();
    }
}
