// Stand-in for Google Maps' MarkerOptions: what a marker is to be made of.
package com.google.android.gms.maps.model;

/**
 * The anchor is kept here, but unlike Google Maps' MarkerOptions there are no getAnchorU or
 * getAnchorV to read it back.
 */
public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;
    private boolean draggable;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isDraggable() {
        return draggable;
    }
}
