// Stand-in for Google Maps' Polygon: kept in its map's list until removed.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<?> owner;
    private final List<LatLng> points;
    private final int strokeColor;

    /** Made by the map stand-in, which keeps it in {@code owner}. */
    public Polygon(List<?> owner, PolygonOptions options) {
        this.owner = owner;
        points = new ArrayList<>(options.getPoints());
        strokeColor = options.getStrokeColor();
    }

    public void remove() {
        owner.remove(this);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getStrokeColor() {
        return strokeColor;
    }
}
