package com.obbevex.mapSetting;

import com.amap.api.maps.model.LatLng;

/**
 * One point of a route on the AMap map: the point before it, the point itself and the distance
 * between them in metres. Slot 0 of a route is the aircraft's position.
 */
public class FlyPointInfoGD {
    public LatLng preLatLng;
    public LatLng currentlatLng;
    public float tx_distance;
}
