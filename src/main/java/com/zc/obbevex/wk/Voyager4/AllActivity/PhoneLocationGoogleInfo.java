package com.zc.obbevex.wk.Voyager4.AllActivity;

/**
 * The phone's position on the Google map (its latest fix), where a cruise route starts while the
 * drone's position is not known.
 */
public class PhoneLocationGoogleInfo {

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
