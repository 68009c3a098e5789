// Stand-in for AMap's Marker: a marker on a map stand-in, made from the options it was added with.
// It stays in the map's list of markers until it is removed or the map is cleared.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    private final List<?> owner;
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final boolean draggable;
    private float rotateAngle;

    /** Made by the map stand-in, which keeps it in {@code owner}. */
    public Marker(List<?> owner, MarkerOptions options) {
        this.owner = owner;
        position = options.position;
        icon = options.icon;
        draggable = options.draggable;
    }

    public void remove() {
        owner.remove(this);
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public float getRotateAngle() {
        return rotateAngle;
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
