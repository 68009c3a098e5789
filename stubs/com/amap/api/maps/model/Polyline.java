// Stand-in for AMap's Polyline: a line on a map stand-in, kept in its list until removed.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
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
