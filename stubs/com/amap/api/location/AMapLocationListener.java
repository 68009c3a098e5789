package com.amap.api.location;

/** Stand-in for AMap's AMapLocationListener: receives the client's fixes. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
