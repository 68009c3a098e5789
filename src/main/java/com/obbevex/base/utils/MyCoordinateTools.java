/*
 * Converts between the aircraft's fixed-point degrees and floating degrees, shifts points between
 * WGS-84 and GCJ-02, and measures great-circle distances. gcjOffset does the core work: it
 * evaluates two sine-and-polynomial series around 105°E, 35°N and scales them from metres to
 * degrees on the ellipsoid. transformFromWGSToGCJ adds that offset once, and gcj2WGSExactly
 * inverts it by repeatedly subtracting the remaining error. Both distance methods feed the same
 * haversine routine. All members are static and share only constants.
 */
package com.obbevex.base.utils;

import com.amap.api.maps.model.LatLng;

/**
 * Coordinates: the aircraft's integer degrees (degrees x 10^7), WGS-84 (GPS, Google maps) and
 * GCJ-02 (AMap inside China), and distances between map points.
 */
public class MyCoordinateTools {

    /** Degrees in the aircraft's frames are sent as degrees x 10^7. */
    private static final double FLY_LOCATION_SCALE = 10000000.0;

    /** The Krasovsky 1940 ellipsoid that GCJ-02 is defined on. */
    private static final double A = 6378245.0;
    /**
     * The squared first eccentricity of that ellipsoid, used as e² in 1 - e² sin²φ when the
     * offsets are turned into degrees.
     */
    private static final double EE = 0.00669342162296594323;

    /**
     * The mean Earth radius in metres, for a spherical haversine, so results differ slightly from
     * ellipsoidal distances.
     */
    private static final double EARTH_RADIUS = 6371008.8;

    public static double convertFlyLocationToGpsLocationDouble(int flyLocation) {
        // For example, 225431234 gives 22.5431234.
        return flyLocation / FLY_LOCATION_SCALE;
    }

    public static int convertGpsLocationFloatToFlyLocation(double gpsLocation) {
        // Rounds rather than truncating, so floating error such as 225431233.9999 still gives
        // 225431234. A value of ±180 degrees becomes ±1.8e9, which fits in an int.
        return (int) Math.round(gpsLocation * FLY_LOCATION_SCALE);
    }

    /**
     * GCJ-02 applies only inside China's bounding box
     */
    public static boolean outOfChina(double lon, double lat) {
        // Takes lon first and lat second, the reverse of the order gcjOffset and the LatLng
        // constructor use.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    public static LatLng transformFromWGSToGCJ(LatLng wgs) {
        // gcjOffset expects a WGS-84 point, which is what it gets here. Outside China the offset
        // is zero, so the result equals the input.
        double[] d = gcjOffset(wgs.latitude, wgs.longitude);
        return new LatLng(wgs.latitude + d[0], wgs.longitude + d[1]);
    }

    /**
     * GCJ-02 to WGS-84 by iteration, to within 1e-9 degree; returns {lat, lon}
     */
    public static double[] gcj2WGSExactly(double gcjLat, double gcjLon) {
        // Starts from the GCJ point as the WGS guess. Each pass maps the guess forward and
        // subtracts how far it lands from the target.
        double lat = gcjLat;
        double lon = gcjLon;
        for (int i = 0; i < 30; i++) {
            double[] d = gcjOffset(lat, lon);
            // The error of the current guess: where it maps to in GCJ-02 minus where it should
            // map.
            double errLat = lat + d[0] - gcjLat;
            double errLon = lon + d[1] - gcjLon;
            lat -= errLat;
            lon -= errLon;
            // Stops once both errors are below 1e-9 degree, and otherwise after 30 passes with the
            // last guess. Outside China the first error is zero, so the input comes back
            // unchanged.
            if (Math.abs(errLat) < 1e-9 && Math.abs(errLon) < 1e-9) {
                break;
            }
        }
        return new double[]{lat, lon};
    }

    /**
     * Metres along the great circle
     */
    public static float calculateLineDistanceOfGd(LatLng from, LatLng to) {
        return lineDistance(from.latitude, from.longitude, to.latitude, to.longitude);
    }

    public static float calculateLineDistanceOfGoogle(com.google.android.gms.maps.model.LatLng from,
                                                      com.google.android.gms.maps.model.LatLng to) {
        return lineDistance(from.latitude, from.longitude, to.latitude, to.longitude);
    }

    private static float lineDistance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        // Haversine: h = sin²(Δφ/2) + cosφ1·cosφ2·sin²(Δλ/2), and the distance is 2R·asin(√h).
        double h = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        // min(1, …) stops rounding from pushing the asin argument above 1 for nearly antipodal
        // points, which would give NaN.
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h))));
    }

    /**
     * GCJ-02 minus WGS-84 at a WGS-84 point, {dLat, dLon}; zero outside China
     */
    private static double[] gcjOffset(double lat, double lon) {
        if (outOfChina(lon, lat)) {
            return new double[]{0, 0};
        }
        // The series arguments are measured from 105°E, 35°N.
        double x = lon - 105.0;
        double y = lat - 35.0;
        double dLat = transformLat(x, y);
        double dLon = transformLon(x, y);
        double radLat = Math.toRadians(lat);
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // The series yield metres. Latitude divides by the meridian radius a(1-e²)/(1-e²
        // sin²φ)^1.5 and longitude by the parallel's radius (a/√(1-e² sin²φ))·cosφ, each times
        // π/180, which gives degrees.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLon};
    }

    /**
     * A fixed series whose output gcjOffset scales into degrees, so changing any coefficient moves
     * every converted point.
     */
    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
