package com.zc.obbevex.wk.Aibao280.BaseItems;

/**
 * A Wi-Fi network name with the password the user gave for it.
 */
public class WifiSsidPwd {
    public String ssid;
    public String pwd;

    public WifiSsidPwd(String ssid, String pwd) {
        this.ssid = ssid;
        this.pwd = pwd;
    }
}
