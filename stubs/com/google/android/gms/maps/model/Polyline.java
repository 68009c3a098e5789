// Stand-in for Google Maps' Polyline: a line kept in its map's list until removed.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<?> owner;
    private final List<LatLng> points;
    private final float width;
    private final int color;

    /** Made by the map stand-in, which keeps it in {@code owner}. */
    public Polyline(List<?> owner, PolylineOptions options) {
        this.owner = owner;
        points = new ArrayList<>(options.getPoints());
        width = options.getWidth();
        color = options.getColor();
    }

    public void remove() {
        owner.remove(this);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
