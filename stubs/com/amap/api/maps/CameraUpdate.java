// Stand-in for AMap's CameraUpdate: a move of the camera (a new centre, a new zoom, or both).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition from, float maxZoom) {
        float z = Float.isNaN(zoom) ? from.zoom : Math.max(3f, Math.min(maxZoom, zoom));
        return new CameraPosition(target == null ? from.target : target, z);
    }
}
