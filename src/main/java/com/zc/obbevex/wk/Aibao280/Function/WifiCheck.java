package com.zc.obbevex.wk.Aibao280.Function;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zc.obbevex.wk.Aibao280.Global.App.GlobalInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The phone's Wi-Fi, for reaching the camera's network (the screen in front gives the context).
 */
public class WifiCheck {

    /** The camera networks' names start with this. */
    public static final String START_STRING = "Obbevex";
    public static final int WIFICIPHER_NOPASS = 0;
    public static final int WIFICIPHER_WEP = 1;
    public static final int WIFICIPHER_WPA = 2;

    private static WifiManager.WifiLock wifiLock;
    private final WifiManager wifiManager;

    public WifiCheck() {
        wifiManager = (WifiManager) GlobalInfo.getInstance().getCurrentApp().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
    }

    /** Turns Wi-Fi on when it is off, so the camera's network can be reached. */
    public void openConnectCheck() {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    /** Keeps Wi-Fi awake at full speed while the app streams from the camera. */
    public void checkWifiPolicy() {
        synchronized (WifiCheck.class) {
            if (wifiLock == null) {
                wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "camera280");
                wifiLock.setReferenceCounted(false);
            }
            wifiLock.acquire();
        }
    }

    /** Lets Wi-Fi go back to its own power policy once the screen is gone. */
    public void releaseWifiPolicy() {
        synchronized (WifiCheck.class) {
            if (wifiLock != null && wifiLock.isHeld()) {
                wifiLock.release();
            }
        }
    }

    /** The networks in range whose names start with START_STRING, each name once. */
    public List<ScanResult> getWifiListWithStartString() {
        List<ScanResult> list = new ArrayList<>();
        Set<String> names = new HashSet<>();
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                if (result.SSID != null && result.SSID.startsWith(START_STRING) && names.add(result.SSID)) {
                    list.add(result);
                }
            }
        }
        return list;
    }

    public int getSecurity(ScanResult result) {
        if (result.capabilities.contains("WEP")) {
            return WIFICIPHER_WEP;
        } else if (result.capabilities.contains("PSK") || result.capabilities.contains("EAP")) {
            return WIFICIPHER_WPA;
        }
        return WIFICIPHER_NOPASS;
    }

    /** Asks the phone to join the network. */
    public boolean connectWifi(String ssid, String password, int security) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (security == WIFICIPHER_WPA) {
            config.preSharedKey = "\"" + password + "\"";
        } else if (security == WIFICIPHER_WEP) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        int id = wifiManager.addNetwork(config);
        return id != -1 && wifiManager.enableNetwork(id, true) && wifiManager.reconnect();
    }

    /** True when the phone is on the named network. */
    public boolean isWifiConnected(Context context, String ssid) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();
        return info != null && info.getNetworkId() != -1 && ssid != null
                && ssid.equals(info.getSSID().replaceAll("\"", ""));
    }
}
