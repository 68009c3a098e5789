// Stand-in for Google Maps' CameraUpdate: a move of the camera (a new centre, zoom, or both).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition from, float maxZoom) {
        float z = Float.isNaN(zoom) ? from.zoom : Math.max(2f, Math.min(maxZoom, zoom));
        return new CameraPosition(target == null ? from.target : target, z);
    }
}
