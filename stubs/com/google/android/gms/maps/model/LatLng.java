// Stand-in for Google Maps' LatLng (com.google.android.gms.maps.model), which is not served by
// Maven Central: a point in degrees, only the members that the app calls.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
