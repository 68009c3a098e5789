/*
 * Stand-in for the Wi-Fi camera SDK (not served by any registry): settings shared by all sessions.
 * The preview waits the cache time before its first frame. The stand-in reaches its camera over
 * one in-process link whether PTP/IP is on or off.
 */
package com.icatch.wificam.customer;

public class ICatchWificamConfig {

    private static final ICatchWificamConfig instance = new ICatchWificamConfig();
    private volatile int previewCacheTime;

    public static ICatchWificamConfig getInstance() {
        return instance;
    }

    public void setPreviewCacheParam(int cacheTime, int minCacheTime) {
        previewCacheTime = Math.max(cacheTime, minCacheTime);
    }

    int getPreviewCacheTime() {
        return previewCacheTime;
    }

    /** Changes nothing here: see the top of this file. */
    public void disablePTPIP() {
    }
}
