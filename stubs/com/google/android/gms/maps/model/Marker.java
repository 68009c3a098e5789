// Stand-in for Google Maps' Marker: kept in its map's list until removed or cleared.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<?> owner;
    private final LatLng position;
    private final BitmapDescriptor icon;
    private float rotation;

    /** Made by the map stand-in, which keeps it in {@code owner}. */
    public Marker(List<?> owner, MarkerOptions options) {
        this.owner = owner;
        position = options.getPosition();
        icon = options.getIcon();
    }

    public void remove() {
        owner.remove(this);
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getRotation() {
        return rotation;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
